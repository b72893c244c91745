package com.briroza.ds.common.util;

public class StringUtils {

    /**
     * True for null and for the empty string; blanks count as a value.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
