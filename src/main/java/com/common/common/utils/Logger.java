/*
 * A thin wrapper that writes a debug-level message to the Android log.
 */
package com.common.common.utils;

import android.util.Log;

public class Logger {

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
