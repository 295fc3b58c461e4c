/*
 * Formats the current moment into a clock string and a date string, reading the clock afresh on
 * every call.
 */
package com.obviro.lib.lock.info;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * The clock and date of the lock page, in the device's formats.
 */
public class TimeInfoProvider {

    private final Context context;

    public TimeInfoProvider(Context context) {
        this.context = context;
    }

    public CharSequence getTime() {
        return DateFormat.getTimeFormat(context).format(new Date());
    }

    public CharSequence getDate() {
        // Unlike getTime, the pattern here is fixed and not taken from the device's settings.
        return DateFormat.format("EEEE, MMMM d", new Date());
    }
}
