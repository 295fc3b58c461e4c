/*
 * Records the running app's version name, version code and a timestamp in a "user_info_cache"
 * preferences store the first time the store has no version name, then answers questions against
 * that record. It reports whole hours elapsed since the timestamp, and whether the running version
 * code equals or exceeds the recorded one. A single instance is created lazily.
 */
package com.dravidor.commerce.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dravidor.utils.AppInfoUtils;
import com.dravidor.commerce.prefs.PrefsStore;

public class InstallInfoCache {
    private PrefsStore cache;

    private final Context context;

    private String versionName;

    private int versionCode;

    private InstallInfoCache(Context context) {
        // On a new instance this field is still null, so the store is created on every
        // construction.
        if (cache == null) {
            cache = new PrefsStore(context, "user_info_cache", getStorageMode());
        }
        this.context = context;
        this.versionName = AppInfoUtils.getVersionName(context, context.getPackageName());
        this.versionCode = AppInfoUtils.getVersionCode(context, context.getPackageName());

        // Only the first run with an empty stored name writes the record, so later upgrades keep
        // the original time and version; if the running version name is itself empty, the record
        // is rewritten each time an instance is created.
        if (TextUtils.isEmpty(getVersionName())) {
            getCache().putString("PK_INSTALL_APP_VERSION_NAME", versionName);
            getCache().putInt("PK_INSTALL_APP_VERSION_CODE", versionCode);
            getCache().putLong("PK_INSTALL_TIME_INTERVAL", System.currentTimeMillis());
        }
    }

    private static InstallInfoCache instance = null;

    public static InstallInfoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallInfoCache.class) {
                if (instance == null) {
                    instance = new InstallInfoCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * On API 11 and above, multi-process mode lets other processes of the app see these preference
     * writes.
     */
    public static int getStorageMode() {
        return Build.VERSION.SDK_INT >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    }

    /**
     * 获取首次记录时的版本名
     */
    public String getVersionName() {
        return getCache().getString("PK_INSTALL_APP_VERSION_NAME", "");
    }

    /**
     * 获取首次记录时的版本号
     */
    public Integer getVersionCode() {
        return getCache().getInt("PK_INSTALL_APP_VERSION_CODE");
    }

    public Long getInstallTime() {
        return getCache().getLong("PK_INSTALL_TIME_INTERVAL");
    }

    public boolean isSameVersionCode() {
        // The stored code is unboxed and compared with the code read at construction.
        return getVersionCode() == versionCode;
    }

    public boolean isVersionUpgraded() {
        return getVersionCode() < versionCode;
    }

    // 以小时为单位计算
    public int getInstalledHours() {
        // Elapsed milliseconds are divided by 3,600,000 and truncated, so 90 minutes gives 1; the
        // absolute value keeps a clock set earlier than the stored time from giving a negative
        // count.
        return (int) Math.abs(
                (System.currentTimeMillis() - getInstance(this.context).getInstallTime()) /
                        (1000L * 3600L)
        );
    }

    public PrefsStore getCache() {
        return cache;
    }
}
