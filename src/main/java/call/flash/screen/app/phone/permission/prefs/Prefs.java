/*
 * Wraps one private SharedPreferences file for the app's settings. Reads pass the default through.
 * Each put makes its own editor with a single change and saves it at once through commit or in the
 * background through apply.
 */
package call.flash.screen.app.phone.permission.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings. Each put takes a last argument that says whether to write at once
 * (commit) or in the background (apply).
 */
public class Prefs {

    private static final String FILE_NAME = "call_flash_prefs";

    private final SharedPreferences preferences;

    /**
     * The application context keeps the wrapper from holding an Activity. Android returns the same
     * preferences object for the same file name, so separate Prefs instances see each other's
     * writes.
     */
    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Prefs create(Context context) {
        return new Prefs(context);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value, boolean commitNow) {
        save(preferences.edit().putLong(key, value), commitNow);
    }

    public void putBoolean(String key, boolean value, boolean commitNow) {
        save(preferences.edit().putBoolean(key, value), commitNow);
    }

    public void putInt(String key, int value, boolean commitNow) {
        save(preferences.edit().putInt(key, value), commitNow);
    }

    public void putString(String key, String value, boolean commitNow) {
        save(preferences.edit().putString(key, value), commitNow);
    }

    /**
     * commit writes before it returns, and its boolean result is ignored here. apply returns at
     * once and writes later.
     */
    private static void save(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
