/*
 * Process-wide wrapper around a PrefsStore file named ads_config_setting_new, opened in
 * multi-process mode where the platform has it. Every put commits at once. Reads fall back to
 * false or the empty string when a key is missing.
 */
package com.dravidor.commerce.shortcut.system;

import android.content.Context;
import android.os.Build;

import com.dravidor.commerce.prefs.PrefsStore;

public class ShortcutPrefs
{

    private final PrefsStore prefs;

    private static ShortcutPrefs instance = null;

    private ShortcutPrefs(Context context)
    {
        prefs = new PrefsStore(context, "ads_config_setting_new", getModeFlag());
    }

    /**
     * The context from the first call is kept for the life of the process.
     */
    public static final ShortcutPrefs getInstance(Context context)
    {
        if (instance == null) {
            synchronized (ShortcutPrefs.class) {
                if (instance == null) {
                    instance = new ShortcutPrefs(context);
                }
            }
        }
        return instance;
    }

    public static int getModeFlag()
    {
        int mode = 0;
        // MODE_MULTI_PROCESS exists from API 11, so older releases get mode 0.
        if (Build.VERSION.SDK_INT >= 11)
        {
            mode |= Context.MODE_MULTI_PROCESS;
        }
        return mode;
    }

    /**
     * Takes the value first and the key second, the reverse of the PrefsStore call it makes.
     */
    public void putBoolean(boolean value, String key)
    {
        prefs.putBoolean(key, value);
        prefs.commit();
    }

    public boolean getBoolean(String key)
    {
        return prefs.getBoolean(key, false);
    }

    public void putString(String value, String key)
    {
        prefs.putString(key, value);
        prefs.commit();
    }

    public String getString(String key)
    {
        return prefs.getString(key, "");
    }
}
