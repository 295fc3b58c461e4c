/*
 * Builds and broadcasts the launcher install-shortcut intent, and looks up existing shortcuts
 * through the default launcher's provider. installShortcut wraps a target intent with a title, an
 * icon resource and a duplicate flag. createShortcutIntent makes that target an explicit intent to
 * a given class. hasShortcut finds the home launcher's provider whose read permission fits a
 * READ_SETTINGS pattern, then queries its favorites table by title.
 */
package com.dravidor.commerce.shortcut.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 安装快捷方式辅助类
 */
public final class ShortcutHelper
{

    public static void installShortcut(Context context,
                                       Intent intent,
                                       String title,
                                       boolean duplicate,
                                       int iconRes)
    {
        // The broadcast returns nothing, so the caller cannot learn whether a launcher acted on
        // it.
        Intent installShortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);

        // Passing false asks the launcher not to add a second shortcut with the same name.
        installShortcutIntent.putExtra("duplicate"
                , duplicate);
        installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                context, iconRes);
        installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                iconResource);
        installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        context.sendBroadcast(installShortcutIntent);
    }

    public static Intent createShortcutIntent(Context context,
                                              Class<?> receiverClassName)
    {
        // The action is the package name plus a fixed suffix; setClass makes the intent explicit,
        // so only the named class receives it.
        Intent intent = new Intent(context.getPackageName() + ".shorcut");
        intent.setClass(context, receiverClassName);
        return intent;
    }

    private static final String ACTION_INSTALL_SHORTCUT =
            "com.android.launcher.action.INSTALL_SHORTCUT";

    public static boolean hasShortcut(Context context, String shortcutName)
    {
        boolean result = false;
        final String uriStr;
        String authority = getLauncherAuthority(context);
        // With no matching provider the answer is false, the same as not installed.
        if (authority == null)
            return false;
        uriStr = "content://" + authority + "/favorites?notify=true";
        try
        {
            Uri uri = Uri.parse(uriStr);
            // Matches the title exactly, and any returned row means true. Any exception, such as
            // lacking read permission, is caught below and also yields false.
            Cursor c = context.getContentResolver().query(
                    uri,
                    null,
                    " title= ? ",
                    new String[]{shortcutName}, null);
            if (c != null)
            {
                if (c.moveToNext())
                {
                    result = true;
                }
                c.close();
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Resolves the default home activity, then scans the providers of its package. The first
     * provider whose readPermission fully matches .*launcher.*READ_SETTINGS gives the authority.
     * For example, com.android.launcher3.permission.READ_SETTINGS matches.
     */
    protected static String getLauncherAuthority(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolve = packageManager.resolveActivity(intent, 0);
        // Null when no home activity resolves.
        if (resolve == null)
            return null;

        List<ProviderInfo> providers = packageManager.queryContentProviders(
                resolve.activityInfo.packageName, resolve.activityInfo.applicationInfo.uid, PackageManager.GET_PROVIDERS);

        if (providers != null)
        {
            for (int i = 0; i < providers.size(); i++)
            {
                ProviderInfo info = providers.get(i);

                if (info.readPermission != null && Pattern.matches(".*launcher.*READ_SETTINGS", info.readPermission))
                {
                    return info.authority;
                }
            }

        }

        return null;
    }
}
