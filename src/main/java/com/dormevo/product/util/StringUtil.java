package com.dormevo.product.util;

/**
 * Helper for strings.
 */
public final class StringUtil {

    /**
     * A value for a CSV export column.
     *
     * @param value e.g. a comma list of ids
     * @return the value, or "" for null
     */
    public static String formatForExport(String value) {
        return value == null ? "" : value;
    }
}
