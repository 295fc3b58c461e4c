/*
 * Wraps one SharedPreferences file. Reads go straight to the preferences, while every put and
 * commit goes through a single editor that is created on first use and then shared.
 */
package com.dravidor.commerce.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file of the libraries. Each put is applied at once; commit writes the file
 * to disk before it returns.
 */
public class PrefsStore {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PrefsStore(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    /**
     * Synchronized, so that concurrent first writes get the same editor instead of each creating
     * one.
     */
    private synchronized SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public void putString(String key, String value) {
        editor().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * A missing key reads as 0, because the int and long getters take no default parameter.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Returns the result of Editor.commit, which is false when the write to disk failed; if no put
     * came first, this call is what creates the editor.
     */
    public boolean commit() {
        return editor().commit();
    }
}
