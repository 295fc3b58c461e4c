/*
 * Hands out one AlarmAction per tag from a single lazily created instance that holds the
 * application context rather than the caller's. Lookups go through a map guarded by its own lock,
 * so the same tag returns the same object, and an empty or null tag returns null.
 */
package com.dravidor.commerce.alarm;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AlarmActionManager {
    private static AlarmActionManager instance;
    private Context context;
    private HashMap<String, AlarmAction> actions = new HashMap<String, AlarmAction>();

    private AlarmActionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AlarmActionManager getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new AlarmActionManager(context);
        }
        return instance;
    }

    public AlarmAction getAction(String tag) {
        if (TextUtils.isEmpty(tag))
            return null;
        synchronized (actions) {
            AlarmAction action = actions.get(tag);
            if (action == null) {
                // One AlarmAction is cached per tag. For example, package "p" and tag "x" give the
                // name "p.commerce.action.alarm.x".
                action = new AlarmAction(context, context.getPackageName() + ".commerce.action.alarm." + tag);
                actions.put(tag, action);
            }
            return action;
        }
    }
}
