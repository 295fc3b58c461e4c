/*
 * Static logging helpers that take a tag on each call and write to the Android log only while the
 * public flag is true. log, logInfo and logError forward to debug, info and error.
 */
package com.dravidor.util;

import android.util.Log;

/**
 * The debug logger of the app and its libraries. Nothing is written while {@link #enabled} is
 * false.
 */
public class DebugFlags {

    /**
     * Public, non-volatile and settable from anywhere; isEnabled and isDebug both read it.
     */
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        // String.valueOf writes a null message as "null" instead of passing null to Log.
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
