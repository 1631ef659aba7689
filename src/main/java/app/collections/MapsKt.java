/*
 * Builds maps from iterables of Kotlin Pair objects and picks the result type by element count:
 * the shared empty map for zero, a singleton map for one, or an insertion-ordered LinkedHashMap
 * filled by the two-argument overload.
 */
package app.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public class MapsKt {
    /**
     * The iterable must be a Collection. Empty input yields the standard library's shared empty map.
     */
    public static final Map toMap(Iterable iterable) {
        Collection collection = (Collection) iterable;

        int size = collection.size();
        if(size != 0) {
            if(size != 1) {
                // Presizing from the element count avoids rehashing during the puts, and the
                // filling loop keeps first-seen key order.
                Map map = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(collection.size()));
                toMap(iterable, map);
                return map;
            } else {
                Pair pair = (Pair) iterable.iterator().next();
                Intrinsics.checkNotNullParameter(pair, "pair");
                Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
                Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
                return singletonMap;
            }
        }
        return kotlin.collections.MapsKt.emptyMap();
    }

    public static final Map toMap(Iterable iterable, Map map) {
        Iterator iterator = iterable.iterator(); 
        while (iterator.hasNext()) { 
            Pair pair = (Pair) iterator.next();
            // A repeated first component overwrites the earlier value, so later pairs win; for
            // example (a,1),(a,2) maps a to 2.
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
