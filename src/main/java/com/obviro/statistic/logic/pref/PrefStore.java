/*
 * Stores two values that throttle user-open reports: the time of the last queued report, in
 * milliseconds and defaulting to 0 (never), and the number of opens since then, defaulting to 0.
 * Each value is read and written straight through to its StoredPreference.
 */
package com.obviro.statistic.logic.pref;

import android.content.Context;

import com.dravidor.common.pref.PreferenceHelper;
import com.prefs.store.core.StoredPreference;

public class PrefStore {

    private final StoredPreference<Long> lastOpenLogTime;
    private final StoredPreference<Integer> openAppCount;

    private final PreferenceHelper storage;

    public PrefStore(Context context) {
        storage = new PreferenceHelper(context);
        lastOpenLogTime = storage.getPreference("lastGenerateOpenLogTime", 0L);
        openAppCount = storage.getPreference("openAppCount ", 0);
    }

    public long getLastOpenLogTime() {
        return lastOpenLogTime.get();
    }

    public void setLastOpenLogTime(long val) {
        lastOpenLogTime.set(val);
    }

    public int getOpenAppCount() {
        return openAppCount.get();
    }

    public void setOpenAppCount(int val) {
        openAppCount.set(val);
    }
}
