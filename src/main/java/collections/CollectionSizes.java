package collections;

import java.util.Collection;

public final class CollectionSizes {
    /** The size of a collection, or 10 as a first guess for any other iterable. */
    public static int sizeOf(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
