/*
 * Schedules wall-clock alarms through AlarmManager. Each alarm delivers a broadcast carrying this
 * object's action and the request id back to this app. A single receiver, registered on the first
 * schedule, looks up the id's listener and calls it. schedule and the receiver share the listener
 * map under this object's lock.
 */
package com.dravidor.commerce.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

/**
 * A group of alarms under one broadcast action: each request id calls its listener back when its
 * alarm goes off, once or repeating.
 */
public class AlarmAction {

    public interface Listener {
        void onAlarm(int requestId);
    }

    private static final String EXTRA_REQUEST_ID = "request_id";

    private final Context context;
    private final String action;
    /**
     * Keyed by request id, so scheduling the same id again replaces its listener.
     */
    private final SparseArray<Listener> listeners = new SparseArray<>();
    /**
     * Makes sure the receiver is registered only once per instance.
     */
    private boolean registered;

    public AlarmAction(Context context, String action) {
        // Uses the application context, so no activity passed in is retained.
        this.context = context.getApplicationContext();
        this.action = action;
    }

    public synchronized void schedule(int requestId, long delayMillis, long intervalMillis, boolean repeating,
                                      Listener listener) {
        listeners.put(requestId, listener);
        if (!registered) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    Listener target;
                    // Yields -1 when the extra is missing, which finds a listener only if one was
                    // scheduled under id -1.
                    int id = intent.getIntExtra(EXTRA_REQUEST_ID, -1);
                    synchronized (AlarmAction.this) {
                        target = listeners.get(id);
                    }
                    // The listener runs after the lock is released, so a slow listener does not
                    // block schedule on other threads.
                    if (target != null) {
                        target.onAlarm(id);
                    }
                }
            }, new IntentFilter(action));
            registered = true;
        }
        // setPackage keeps the broadcast inside this app. The request id rides both as an extra
        // and as the PendingIntent request code.
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_REQUEST_ID, requestId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is only added from API 23; older devices get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Because the request code is the id and FLAG_UPDATE_CURRENT is set, scheduling an id
        // again reuses its PendingIntent, and AlarmManager replaces that alarm instead of adding a
        // second one.
        PendingIntent operation = PendingIntent.getBroadcast(context, requestId, intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC time, so for example a delay of 60000 fires one minute from now by the wall clock
        // and does not wake a sleeping device.
        long triggerAt = System.currentTimeMillis() + delayMillis;
        if (repeating) {
            // intervalMillis is only used on this branch; one-shot alarms ignore it.
            alarmManager.setRepeating(AlarmManager.RTC, triggerAt, intervalMillis, operation);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerAt, operation);
        }
    }
}
