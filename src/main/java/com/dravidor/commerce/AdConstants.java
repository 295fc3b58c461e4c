/*
 * Holds cache durations of eight and four hours in milliseconds, and builds the control key for
 * each position.
 */
package com.dravidor.commerce;

public class AdConstants {
    public static long LONG_CACHE_MILLIS = 8 * 60 * 60 * 1000L;
    public static long SHORT_CACHE_MILLIS = 4 * 60 * 60 * 1000L;

    public static final String controlKey(int position) {
        return "ad_control_" + position;
    }


}
