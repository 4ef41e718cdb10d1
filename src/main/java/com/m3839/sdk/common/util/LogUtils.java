/*
 * Wraps android.util.Log: d, debug and log write debug lines only while the flag is on, which it
 * is until init(false); info, e and error always write.
 */
package com.m3839.sdk.common.util;

import android.util.Log;

/**
 * SDK log output; debug-level lines are written only after init(true).
 */
public final class LogUtils {
    private static boolean debug = true;

    public static void init(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
