/*
 * Default shortcut creator. checkAndCreateShortcut checks the install-shortcut permission under
 * three launcher names. If any is granted, it builds an explicit target intent, records the title
 * in ShortcutPrefs and broadcasts the install. The callback always gets the permission result, not
 * whether a launcher actually added the shortcut. createShortcut only disables the component named
 * in ShortcutInfo.
 */
package com.dravidor.commerce.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dravidor.util.AdLog;
import com.dravidor.commerce.shortcut.system.ComponentUtils;
import com.dravidor.commerce.shortcut.system.ShortcutHelper;
import com.dravidor.commerce.shortcut.system.ShortcutPrefs;

/**
 * 创建快捷方式
 */
public class BaseShortcutCreator implements ShortcutCreator
{
    protected final Context context;

    public BaseShortcutCreator(Context context)
    {
        this.context = context;
    }

    @Override
    public void createShortcut(ShortcutInfo shortcutInfo)
    {
        ComponentUtils.disableComponent(context, shortcutInfo.getComponentClass());
    }

    @Override
    public void checkAndCreateShortcut(ShortcutInfo shortcutInfo,
                                       Callback listener)
    {
        boolean hasLauncherPermission = hasShortcutPermission();
        AdLog.debug("has shorcut permission:" + hasLauncherPermission);

        if (hasLauncherPermission)
        {
            Class<?> intentClass = shortcutInfo.getIntentClass();
            Intent intent = ShortcutHelper.createShortcutIntent(context, intentClass);
            String shortcutTitle = shortcutInfo.getTitle();
            // Stored under the fixed key "short_name", so only the most recent title is kept.
            ShortcutPrefs.getInstance(context).putString(shortcutTitle, "short_name");
            int iconRes = shortcutInfo.getIconResource();
            ShortcutHelper.installShortcut(context, intent, shortcutTitle, false, iconRes);
        }
        // Runs whether or not a shortcut was requested; listener must not be null.
        listener.onResult(hasLauncherPermission);
    }

    /**
     * 是否拥有桌面快捷方式安装权限（launcher、launcher2、launcher3 任一即可）
     */
    public boolean hasShortcutPermission()
    {
        // Stops at the first granted name.
        return hasPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT")
                || hasPermission(context, "com.android.launcher2.permission.INSTALL_SHORTCUT")
                || hasPermission(context, "com.android.launcher3.permission.INSTALL_SHORTCUT");
    }

    private static boolean hasPermission(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
