package app.collections;

import java.util.Arrays;
import java.util.List;

import base.ArraysBase;

import util.NullChecks;

public class ArraysKt extends ArraysBase {
    /**
     * Returns a fixed-size list backed by the array; element writes reach the array.
     */
    public static final List asList(Object[] array) {
        List list = Arrays.asList(array);
        NullChecks.checkNotNullExpressionValue(list, "asList(this)");
        return list;
    }
}
