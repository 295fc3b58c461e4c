/*
 * Wraps one key of a SharedPreferences file. get returns the default for an absent or null entry
 * and otherwise casts whatever is stored. set chooses the typed put from the value's runtime class
 * and writes asynchronously with apply.
 */
package com.prefs.store.core;

import android.content.SharedPreferences;

/**
 * One stored value, read and written through the file it lives in. Its type is the type of its
 * default value: String, Integer, Long, Boolean or Float.
 */
public class StoredPreference<T> {

    private final SharedPreferences preferences;
    private final String key;
    private final T defValue;

    public StoredPreference(SharedPreferences preferences, String key, T defValue) {
        this.preferences = preferences;
        this.key = key;
        this.defValue = defValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (!preferences.contains(key)) {
            return defValue;
        }
        // Reading through getAll keeps the stored type; the cast is unchecked, so a type mismatch
        // surfaces as ClassCastException where the caller uses the value.
        Object value = preferences.getAll().get(key);
        return value == null ? defValue : (T) value;
    }

    public void set(T value) {
        SharedPreferences.Editor editor = preferences.edit();
        // null deletes the key, so the next get falls back to the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text and read back later
            // as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
