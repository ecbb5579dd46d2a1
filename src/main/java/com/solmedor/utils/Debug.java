/*
 * Logs an exception at error level with its message and stack trace.
 */
package com.solmedor.utils;

import android.util.Log;

public class Debug {

    public static void e(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
