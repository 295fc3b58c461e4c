/*
 * Static accessors returning the device's Android release, build display string and model from
 * android.os.Build.
 */
package com.obviro.net.device;

import android.os.Build;

public class SystemInfo {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRom() {
        return Build.DISPLAY;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
