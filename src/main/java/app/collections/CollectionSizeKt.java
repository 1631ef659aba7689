package app.collections;

import java.util.Collection;

public class CollectionSizeKt {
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
