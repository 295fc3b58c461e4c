/*
 * Prefixes ad events with a bracketed tag and passes them to AdLog.debug, so they obey AdLog's
 * on/off switch.
 */
package com.dravidor.commerce.report;

import com.dravidor.util.AdLog;

public class AdEventLog {

    /** Logs one ad event: the tag, then its parts. */
    public static void log(String tag, String... parts) {
        // With the tag "show" and the parts "p1" and "ok", the logged line is "[show] p1 ok".
        String[] line = new String[parts.length + 1];
        line[0] = "[" + tag + "]";
        System.arraycopy(parts, 0, line, 1, parts.length);
        AdLog.debug(line);
    }
}
