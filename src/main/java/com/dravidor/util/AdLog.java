/*
 * A static logger in which every method checks one volatile switch before writing to the Android
 * log. The short names and log are aliases that forward to the four level methods.
 */
package com.dravidor.util;

import android.util.Log;

/**
 * The ad framework's logger: each call joins its parts into one line under the tag "AdSdk".
 * Nothing is written while it is disabled.
 */
public class AdLog {

    private static final String TAG = "AdSdk";
    /**
     * Volatile, so a change made on one thread is seen by all others; logging starts out on.
     */
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // A space goes only between parts: "a" and "b" give "a b", and a null part is written
            // as "null". An empty first part adds no space, so "" and "x" give "x".
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }

    public static void d(String... parts) {
        debug(parts);
    }

    public static void i(String... parts) {
        info(parts);
    }

    public static void w(String... parts) {
        warn(parts);
    }

    public static void e(String... parts) {
        error(parts);
    }

    public static void log(String... parts) {
        debug(parts);
    }

    public static void debug(String... parts) {
        if (enabled) Log.d(TAG, join(parts));
    }

    public static void info(String... parts) {
        if (enabled) Log.i(TAG, join(parts));
    }

    public static void warn(String... parts) {
        if (enabled) Log.w(TAG, join(parts));
    }

    public static void error(String... parts) {
        if (enabled) Log.e(TAG, join(parts));
    }

    /**
     * These two overloads pass the Throwable on, so Log prints its stack trace after the message.
     */
    public static void info(String msg, Throwable t) {
        if (enabled) Log.i(TAG, msg, t);
    }

    public static void error(String msg, Throwable t) {
        if (enabled) Log.e(TAG, msg, t);
    }
}
