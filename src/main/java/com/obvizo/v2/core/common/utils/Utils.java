package com.obvizo.v2.core.common.utils;

/**
 * Small helpers shared by the app.
 */
public class Utils {

    /**
     * True for a non-empty string.
     */
    public static boolean isStringNonNull(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * True for a string that holds more than blanks.
     */
    public static boolean isStringValid(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * The row of the item at position in a grid of nbColumns columns, 0 for the first row.
     */
    public static int calculateRawPositionOfItem(int position, int nbColumns) {
        return position / nbColumns;
    }
}
