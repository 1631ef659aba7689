package app.collections;

import androidx.activity.o_2;

import java.util.Collection;

public class CollectionSizeKt extends o_2 {
    /**
     * Capacity hint: exact size for a Collection, otherwise the default below.
     */
    public static final int collectionSizeOrDefault(Iterable iterable) {
        boolean isCollection = iterable instanceof Collection;
        if(isCollection) {
            return((Collection) iterable).size();
        }
        // Size unknown for plain iterables, fall back to a default capacity
        return 10;
    }
}
