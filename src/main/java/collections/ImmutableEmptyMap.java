/*
 * One shared empty map; put throws UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.Map;

public final class ImmutableEmptyMap {
    public static final Map INSTANCE = Collections.emptyMap();
}
