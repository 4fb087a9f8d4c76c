package com.valvirex.android.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * The items of a, in order, less one occurrence per item of b: [1, 2, 2, 3] minus [2] is
     * [1, 2, 3].
     */
    public static <T> List<T> subtract(Collection<T> a, Collection<T> b) {
        List<T> result = new ArrayList<>(a);
        for (T item : b) {
            result.remove(item);
        }
        return result;
    }
}
