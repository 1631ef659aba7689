/*
 * Unit tests for the package's Kotlin-style collection helpers, checked against java.util results:
 * asList over an array, collectionSizeOrDefault, and the toMap overloads with empty, one-pair,
 * many-pair and target-map input.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void asListWritesThroughAndSizeDefaultsToTenForPlainIterables() {
        String[] array = {"a", "b"};
        // The write shows up in the array, so asList must wrap the array, not copy it.
        ArraysKt.asList(array).set(1, "c");
        assertEquals("c", array[1]);

        assertEquals(3, CollectionSizeKt.collectionSizeOrDefault(List.of(1, 2, 3)));
        // A lambda Iterable is not a Collection, so no size is known and the helper must fall back
        // to 10.
        Iterable<Integer> plain = () -> List.of(1, 2, 3).iterator();
        assertEquals(10, CollectionSizeKt.collectionSizeOrDefault(plain));
    }

    @Test
    public void toMapGivesSharedEmptyMapSingletonOrOrderedMapWithLaterDuplicateWinning() {
        // Empty input must give the very object that Kotlin's emptyMap returns.
        assertSame(kotlin.collections.MapsKt.emptyMap(), MapsKt.toMap(new ArrayList<>()));

        Map one = MapsKt.toMap(Set.of(new Pair<>("k", 1)));
        assertEquals(Collections.singletonMap("k", 1), one);
        assertThrows(UnsupportedOperationException.class, () -> one.put("x", 2));

        List<Pair<String, Integer>> pairs = Arrays.asList(new Pair<>("b", 1), new Pair<>("a", 2), new Pair<>("b", 3));
        Map many = MapsKt.toMap(pairs);
        // b stays first although it appears again last: insertion order is kept, and the later
        // pair b=3 replaces b=1 in place.
        assertEquals(List.of("b", "a"), new ArrayList<>(many.keySet()));
        assertEquals(3, many.get("b"));
        assertEquals(many, MapsKt.toMap(new LinkedHashSet<>(pairs)));
    }

    @Test
    public void toMapIntoGivenMapFillsAndReturnsIt() {
        Map<Object, Object> target = new HashMap<>(Map.of("z", 0));
        // The two-argument overload adds into the given map, keeps its entry z, and returns that
        // same map.
        assertSame(target, MapsKt.toMap(new LinkedHashSet<>(List.of(new Pair<>("a", 1))), target));
        assertEquals(Map.of("z", 0, "a", 1), target);
    }
}
