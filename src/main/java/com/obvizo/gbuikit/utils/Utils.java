package com.obvizo.gbuikit.utils;

/**
 * Small helpers of the UI kit.
 */
public class Utils {

    private Utils() {
    }

    /**
     * True for a string with something other than spaces in it.
     */
    public static boolean isStringValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
