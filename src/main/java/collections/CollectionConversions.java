/*
 * Copies arrays and pair lists into new mutable collections.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import tuples.ValuePair;

public final class CollectionConversions {
    public static ArrayList arrayToList(Object[] array) {
        // Unlike the fixed-size view from Arrays.asList, the copy can grow.
        return new ArrayList(Arrays.asList(array));
    }

    /** Keeps the pairs' order; a repeated key takes the later value. */
    public static LinkedHashMap pairsToMap(List<ValuePair> pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (ValuePair pair : pairs) {
            // Pairs (a,1), (b,2), (a,3) give {a=3, b=2}: a keeps its first place.
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
