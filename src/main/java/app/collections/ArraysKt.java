/*
 * Wraps an object array in a fixed-size List backed by it, null-checking the result.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class ArraysKt {
    public static final List asList(Object[] array) {
        List list = Arrays.asList(array);
        Intrinsics.checkNotNullExpressionValue(list, "asList(this)");
        return list;
    }
}
