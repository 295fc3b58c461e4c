/*
 * A static helper that only writes a log line through AdLog; it keeps no state and stores nothing.
 */
package com.dravidor.commerce.db;

import com.dravidor.util.AdLog;

public class AdDbUtilis {

    /** Notes that the show policy kept a position from loading. */
    public static void onAdLimited(String position) {
        AdLog.info("ad limited by its show policy:", position);
    }
}
