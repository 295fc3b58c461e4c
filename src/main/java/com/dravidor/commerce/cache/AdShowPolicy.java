/*
 * Decides whether an ad should be requested for a configured position by running its config
 * through checks in a fixed order: install age, daily show cap, minimum gap since the last show,
 * and an allowed time-of-day window. The first failing check stops the chain, so later checks and
 * their side effects do not run. Show history lives in per-position AdStatus rows reached through
 * AdPositionDao: recordAdShow writes them after each shown ad, and the count and interval checks
 * read them before the next request. The daily cap, interval and time-window checks also report a
 * blocked position through AdDbUtilis.onAdLimited.
 */
package com.dravidor.commerce.cache;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dravidor.utils.AppInfoUtils;
import com.dravidor.util.DebugFlags;
import com.dravidor.utils.TimeFormatter;
import com.dravidor.commerce.AdConstants;
import com.dravidor.commerce.AdManager;
import com.dravidor.commerce.dao.AdPositionDao;
import com.dravidor.commerce.config.AdConfigManager;
import com.dravidor.commerce.config.newscfgtr.AdBaseConfigTrs;
import com.dravidor.commerce.db.AdDbUtilis;

import java.util.Arrays;
import java.util.List;

/**
 * 广告展示策略: 在获取广告之前有此策略判定是否向服务器获取广告
 */
public class AdShowPolicy {

    private String versionName;

    private int versionCode;

    private Context appContext;

    private AdShowPolicy(Context context) {
        // The application context is kept rather than the caller's context, so the long-lived
        // singleton does not hold on to an Activity.
        appContext = context.getApplicationContext();
        versionName = AppInfoUtils.getVersionName(context, context.getPackageName());
        versionCode = AppInfoUtils.getVersionCode(context, context.getPackageName());
    }

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdShowPolicy instance;

    /**
     * Only the context of the first call is used; contexts passed to later calls are ignored.
     */
    public static AdShowPolicy getInstance(Context context) {
        if (instance == null) {
            // The lock is the AdManager class object, so creation here is serialized with any
            // other code that synchronizes on that class.
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdShowPolicy(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order and stop at the first failure; for example, a position already at its
     * daily cap never reaches the interval or time-window checks.
     */
    public boolean canLoadAd(AdBaseConfigTrs config, int positionId) {
        DebugFlags.log("VtAdSdk", "jdoe check to load ad config: " + config);
        boolean canLoad = false;
        if (config == null) {
            // With no config the method still returns false; the config manager's getConfigString
            // is called and its result is discarded.
            AdConfigManager.getInstance(appContext).getConfigString();
            DebugFlags.log("VtAdSdk", "jdoe can not load ad: config is null");
        } else if (!checkInstallDays(config)) {
            DebugFlags.log("VtAdSdk", "jdoe can not load ad: check install days failed: " + config);
        } else if (!checkDailyMaxShowCount(config)) {
            DebugFlags.log("VtAdSdk", "jdoe can not load ad: check daily max show count failed: " + config);
        } else if (!checkShowIntervalTime(config)) {
            DebugFlags.log("VtAdSdk", "jdoe can not load ad: check show interval time failed: " + config);
        } else if (!checkRequestTime(config)) {
            DebugFlags.log("VtAdSdk", "jdoe can not load ad: check request time allowed failed: " + config);
        } else {
            DebugFlags.log("VtAdSdk", "jdoe can load ad: " + config);
            canLoad = true;
        }

        return canLoad;
    }

    /**
     * Call once per shown ad. Status is keyed by AdConstants.controlKey(positionId), while the
     * checks read it under config.getPosition(); both must name the same position for limits to
     * apply.
     */
    public static void recordAdShow(final int positionId, Context context) {
        String position = AdConstants.controlKey(positionId);
        AdPositionDao adPositionDao = new AdPositionDao(context);
        AdStatus adStatus = adPositionDao.getOrCreate(position);
        // If getOrCreate yields null, the show is not recorded and later checks see no history for
        // this position.
        if (adStatus != null) {
            adStatus.setLastShowTime(System.currentTimeMillis());
            // The day is judged by firstShowTime, not lastShowTime. For example, with count 3 from
            // today's first show, the next show today makes it 4; a show the next day resets
            // firstShowTime to now and the count to 1.
            if (adStatus.getFirstShowTime() != null && adStatus.getShowCount() != null && DateUtils.isToday(adStatus.getFirstShowTime())) {
                // 今天已经展示过广告
                adStatus.setShowCount(adStatus.getShowCount() + 1);
            } else {
                // 今天第一次展示广告
                adStatus.setFirstShowTime(System.currentTimeMillis());
                adStatus.setShowCount(1);
            }
            // The DAO is given the whole row back, so the last-show time, first-show time and
            // count are written together.
            adPositionDao.update(adStatus);
        }
    }

    /**
     * Compares against getInstalledHours. "3" passes from 3 hours on;
     * "3,10" passes from 3 to 10 inclusive. Three or more values, or a non-number, fail.
     */
    private boolean checkInstallDays(AdBaseConfigTrs config) {
        DebugFlags.log("VtAdSdk", "jdoe checkInstallDays: require install days: " + config.getInstallDays());
        boolean checkInstallDays = true;
        // A null or empty setting passes without reading the install time.
        if (!TextUtils.isEmpty(config.getInstallDays())) {
            long installedHours = InstallInfoCache.getInstance(appContext).getInstalledHours();
            DebugFlags.log("VtAdSdk", "jdoe checkInstallDays: installed hours = " + installedHours);
            // A value of only commas, such as ",", splits to an empty list, and the check then
            // passes.
            List<String> disParams = Arrays.asList(config.getInstallDays().split(","));
            if (!disParams.isEmpty()) {
                // From here on the check fails unless a parsed bound matches; the catch below
                // keeps it failed.
                checkInstallDays = false;
                try {
                    if (disParams.size() == 1) {
                        //  单值设置
                        if (installedHours >= Integer.parseInt(disParams.get(0))) {
                            checkInstallDays = true;
                        }
                    } else if (disParams.size() == 2) {
                        //  双值设置
                        if (installedHours >= Integer.parseInt(disParams.get(0)) && installedHours <= Integer.parseInt(disParams.get(1))) {
                            checkInstallDays = true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return checkInstallDays;
    }

    private boolean checkDailyMaxShowCount(AdBaseConfigTrs config) {
        DebugFlags.log("VtAdSdk", "jdoe checkDailyMaxShowCount: config.getDailyMaxShowCount() =  " + config.getDailyMaxShowCount());
        boolean checkDailyMaxShowCount = true;
        // A null or non-positive cap turns the check off.
        if (config.getDailyMaxShowCount() != null && config.getDailyMaxShowCount() > 0) {
            AdPositionDao adPositionDao = new AdPositionDao(appContext);
            AdStatus adStatus = adPositionDao.getOrCreate(config.getPosition());
            if (adStatus != null) {
                DebugFlags.log("VtAdSdk", "jdoe checkDailyMaxShowCount: fist show time of last day = " + adStatus.getFirstShowTime());
                DebugFlags.log("VtAdSdk", "jdoe checkDailyMaxShowCount: current show count = " + adStatus.getShowCount());
                // A first-show time from an earlier day means nothing has been shown today, so the
                // stored count is ignored and the check passes.
                if (adStatus.getFirstShowTime() != null && adStatus.getShowCount() != null && DateUtils.isToday(adStatus.getFirstShowTime())) {
                    //今天已经展示过广告
                    if (adStatus.getShowCount() < config.getDailyMaxShowCount()) {
                        //小于每天最大展示次数
                        DebugFlags.log("VtAdSdk", "jdoe checkDailyMaxShowCount: today show count < daily max show count");
                    } else {
                        //达到每天最大展示次数
                        checkDailyMaxShowCount = false;
                        // For example, with cap 5 and a count of 5 today, the check fails here; a
                        // count of 4 still passes.
                        AdDbUtilis.onAdLimited(config.getPosition());
                    }
                } else {
                    DebugFlags.log("VtAdSdk", "jdoe checkDailyMaxShowCount: first show today");
                }
            }
        }
        return checkDailyMaxShowCount;
    }

    private boolean checkShowIntervalTime(AdBaseConfigTrs config) {
        DebugFlags.log("VtAdSdk", "jdoe checkShowIntervalTime: config.getShowInterval() =  " + config.getShowInterval());
        boolean checkShowIntervalTime = true;
        // A null or non-positive interval turns the check off; a position with no recorded show
        // also passes.
        if (config.getShowInterval() != null && config.getShowInterval() > 0) {
            AdPositionDao adPositionDao = new AdPositionDao(appContext);
            AdStatus adStatus = adPositionDao.getOrCreate(config.getPosition());
            if (adStatus != null) {
                DebugFlags.log("VtAdSdk", "jdoe checkShowIntervalTime: last show time = " + adStatus.getLastShowTime());
                if (adStatus.getLastShowTime() != null) {
                    DebugFlags.log("VtAdSdk", "jdoe checkShowIntervalTime: current time = " + System.currentTimeMillis());
                    // Milliseconds are cut to whole minutes, and the absolute value keeps a clock
                    // set back from giving a negative gap.
                    long intervalMinute = Math.abs(System.currentTimeMillis() - adStatus.getLastShowTime()) / 60 / 1000;
                    DebugFlags.log("VtAdSdk", "jdoe checkShowIntervalTime: interval minutes = " + intervalMinute);
                    // The check passes only once whole elapsed minutes exceed the interval. With
                    // interval 3, a gap of 3 min 59 s counts as 3 and fails, while 4 min passes.
                    if (intervalMinute <= config.getShowInterval()) {
                        checkShowIntervalTime = false;
                    }
                    if (!checkShowIntervalTime) {
                        AdDbUtilis.onAdLimited(config.getPosition());
                    }
                }
            }
        }
        return checkShowIntervalTime;
    }

    private boolean checkRequestTime(AdBaseConfigTrs config) {
        // Unlike the other checks, this one starts false and passes only on an empty setting, a
        // single value, or a current time inside the window.
        boolean checkRequestTime = false;
        String requestTimeAllowed = config.getRequestTimeAllowed();
        DebugFlags.log("VtAdSdk", "jdoe request time allowed: " + requestTimeAllowed);
        if (TextUtils.isEmpty(requestTimeAllowed)) {
            checkRequestTime = true;
        } else {
            List<String> timeList = Arrays.asList(requestTimeAllowed.split(","));
            // Only a pair of times limits the hours; anything else allows any time.
            if (timeList.size() > 1) {
                //  双值设置
                String[] temp = timeList.get(0).split(":");
                // Hours and minutes are joined into one number, so "08:30" becomes 830 and "22:00"
                // becomes 2200 for the comparison.
                String startTimeStr = temp[0] + temp[1];

                temp = timeList.get(1).split(":");
                String endTimeStr = temp[0] + temp[1];

                // The current time is built the same way, from the first two colon-separated parts
                // of the formatted time.
                temp = TimeFormatter.formatTime(System.currentTimeMillis()).split(":");

                try {
                    int currentTime = Integer.parseInt(temp[0] + temp[1]);
                    // Both ends of the window count as inside; any values after the second one are
                    // ignored.
                    if (currentTime >= Integer.parseInt(startTimeStr) && currentTime <= Integer.parseInt(endTimeStr)) {
                        checkRequestTime = true;
                    }

                    if (!checkRequestTime) {
                        AdDbUtilis.onAdLimited(config.getPosition());
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                checkRequestTime = true;
            }
        }

        return checkRequestTime;
    }


}
