/*
 * Both public methods look the package up through one private helper, which turns a missing
 * package into null; they then map null to "" or 0.
 */
package com.dravidor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version name and code of an installed package; "" and 0 when it is not installed.
 */
public class AppInfoUtils {

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flag 0 asks only for the basic package info, with nothing extra.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // A package may have no version name, so that null also becomes "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }
}
