/*
 * Builds a device description from the Build constants; the context argument is not used.
 */
package com.dravidor.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    /** The device's maker and model, as the ad server receives them. */
    public static String getDeviceParam(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
