package com.example.mvvm.utils;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {
    /**
     * Null, a zero-length text, an empty collection or an empty map is empty. Text is not
     * trimmed, so "  " is not empty, and numbers, zero included, are never empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
