package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import base.MapsBase;

import tuples.Pair;

import util.NullChecks;

public class MapsKt extends MapsBase {
    /**
     * The iterable must be a Collection. A single element must also come from a List. Empty input
     * yields the shared EmptyMap.
     */
    public static final Map toMap(Iterable iterable) {
        Collection collection = (Collection) iterable;

        int size = collection.size();
        if(size != 0) {
            if(size != 1) {
                // LinkedHashMap keeps pair order. Its capacity comes from mapCapacity to limit
                // resizing.
                Map map = new LinkedHashMap<>(MapsBase.mapCapacity(collection.size()));
                toMap(iterable, map);
                return map;
            } else {
                // One pair becomes an immutable singleton map.
                Pair pair = (Pair) ((List) iterable).get(0);
                NullChecks.checkNotNullParameter(pair, "pair");
                Map singletonMap = Collections.singletonMap(pair.first, pair.second);
                NullChecks.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
                return singletonMap;
            }
        }
        return EmptyMap.INSTANCE;
    }

    /**
     * Fills and returns the given map. With a duplicate key, the later pair overwrites the earlier
     * one.
     */
    public static final Map toMap(Iterable iterable, Map map) {
        Iterator iterator = ((ArrayList) iterable).iterator(); 
        while (true) {
            while (iterator.hasNext()) { 
                Pair pair = (Pair) iterator.next();
                map.put(pair.first, pair.second);
            }
            return map;
        }
    }
}
