package com.obviro.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {

    /** The distribution channel from the manifest's meta-data "channel"; 0 when none is set. */
    public static int getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("channel", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
