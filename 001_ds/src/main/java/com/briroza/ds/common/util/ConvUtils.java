package com.briroza.ds.common.util;

import java.math.BigDecimal;

/**
 * Converts the values of result maps and DTOs. Null and the empty string read as "" or 0.
 */
public class ConvUtils {

    public static String convToString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static BigDecimal convToDecimal(Object obj) {
        if (obj instanceof BigDecimal) {
            return (BigDecimal) obj;
        }
        String str = convToString(obj).trim();
        return str.length() == 0 ? BigDecimal.ZERO : new BigDecimal(str);
    }

    public static double convToDouble(Object obj) {
        return convToDecimal(obj).doubleValue();
    }

    public static long convToLong(Object obj) {
        return convToDecimal(obj).longValue();
    }
}
