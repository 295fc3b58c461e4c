/*
 * Creates StoredPreference objects over one private preference file; every call builds a new
 * StoredPreference for the given key and default.
 */
package com.dravidor.common.pref;

import android.content.Context;

import com.prefs.store.core.StoredPreference;

/**
 * Hands out stored values of the libraries' common preference file.
 */
public class PreferenceHelper {

    private static final String FILE_NAME = "dravidor_common_prefs";

    private final Context context;

    public PreferenceHelper(Context context) {
        // Keeps only the application context, so the helper never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public <T> StoredPreference<T> getPreference(String key, T defValue) {
        return new StoredPreference<>(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, defValue);
    }
}
