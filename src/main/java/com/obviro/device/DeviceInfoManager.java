package com.obviro.device;

import android.content.Context;

import com.obviro.net.api.DeviceInfo;

public class DeviceInfoManager {

    /** The device info, loaded first when it has not been. */
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = DeviceInfo.getInstance();
        if (!info.isValid()) {
            DeviceInfo.initialize(context.getApplicationContext());
        }
        return info;
    }
}
