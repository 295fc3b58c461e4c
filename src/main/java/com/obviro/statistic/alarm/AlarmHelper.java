/*
 * Sets a repeating RTC_WAKEUP alarm that broadcasts an Intent carrying the given action every
 * interval milliseconds.
 */
package com.obviro.statistic.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmHelper {

    public static void scheduleRepeating(Context context, int requestCode, long interval, String action) {
        scheduleRepeatingWithStart(context, requestCode, interval, action, false);
    }

    public static void scheduleRepeatingWithStart(Context context, int requestCode, long interval, String action, boolean startImmediately) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT with the same requestCode and action yields a matching
        // PendingIntent, so a repeat call replaces the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
        long now = System.currentTimeMillis();

        // Without startImmediately the first broadcast comes one interval later. For example, an
        // interval of 60000 first fires a minute from now.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (startImmediately ? now : now + interval), interval, pendingIntent);
    }
}
