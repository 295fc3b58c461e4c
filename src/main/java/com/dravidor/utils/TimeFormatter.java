/*
 * Formats a timestamp as 24-hour clock time in the default time zone, creating a new formatter on
 * every call so that threads share none.
 */
package com.dravidor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /** The local time of day as "HH:mm". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }
}
