/*
 * Passes debug and error messages to Android's Log. An error with a null message is logged as
 * "null".
 */
package com.obvizo.v2.core.common.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class GBLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
