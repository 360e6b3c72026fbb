package com.fendanix.lorrania.start.kit.utils;

import java.util.Collection;

public class DataUtil {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
