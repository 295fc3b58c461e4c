/*
 * Static entry points for the ad layer, most of which hand their work to the AdManager singleton.
 * initSdk stores the pending ids at once. It then uses the TaskExecutor to initialize Flurry and
 * AppUtil, set the control flag from the upgrade state and possibly start the refresh task.
 * Shortcut creation and the existence check share state in ShortcutPrefs under the keys short_init
 * and short_name.
 */
package com.dravidor.commerce;

import android.content.Context;
import android.os.Build;

import com.dravidor.util.AdLog;
import com.dravidor.util.AppUtil;
import com.dravidor.util.DebugFlags;
import com.dravidor.commerce.adfilter.AdFilterLoader;
import com.dravidor.commerce.adfilter.SimSwitchLoader;
import com.dravidor.commerce.cache.InstallInfoCache;
import com.dravidor.commerce.config.AdConfigManager;
import com.dravidor.commerce.config.newscfgtr.AdBaseConfigTrs;
import com.dravidor.commerce.control.AbstractRefreshTask;
import com.dravidor.commerce.control.AdRefreshPolicy;
import com.dravidor.commerce.control.ControlStore;
import com.dravidor.commerce.e.flurry.FlurryInitializer;
import com.dravidor.commerce.task.TaskExecutor;
import com.dravidor.commerce.shortcut.ShortcutCreator;
import com.dravidor.commerce.shortcut.ShortcutFactory;
import com.dravidor.commerce.shortcut.ShortcutInfo;
import com.dravidor.commerce.shortcut.system.ShortcutHelper;
import com.dravidor.commerce.shortcut.system.ShortcutPrefs;

import java.util.List;

public class AdFacade {
    public static boolean initialized = false;
    public static boolean started = false;
    /** Debug builds ask the debug ad server. */
    public static boolean debugEnabled = false;

    /**
     * Built on the first refreshAdControl call and reused after that; only that static
     * synchronized method touches it, so the class lock guards it.
     */
    private static AbstractRefreshTask refreshTask;

    /**
     * Passes cachable true, so AdManager loads only when canLoadAd allows this position.
     */
    public static void loadAd(AdRequest request) {
        AdManager.getInstance(request.context).loadAd(request, true);
    }

    /**
     * Passes cachable false, so the canLoadAd check is skipped and the configs are tried directly.
     */
    public static void preloadAd(AdRequest request) {
        AdManager.getInstance(request.context).loadAd(request, false);
    }


    /**
     * The ids are set on the caller's thread before the task is posted; everything inside the
     * Runnable runs later on the executor.
     */
    public static void initSdk(final Context context, List<Integer> ids) {
        AdManager.getInstance(context).setPendingIds(ids);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FlurryInitializer.initialize(context);
                AppUtil.init(context);
                boolean firstUpgrade = InstallInfoCache.getInstance(context).isVersionUpgraded();
                boolean hasUpgrade = AdConfigManager.getInstance(context).hasUpdate();
                // Only the first start after a version upgrade, before the update flag is set,
                // clears the stored config string and enables control, which asks the ad server
                // once; every other start disables it.
                if (firstUpgrade && !hasUpgrade) {
                    DebugFlags.log("dev", "第一次升级到该版本广告sdk，请求一次服务器");
                    AdConfigManager.getInstance(context).setConfigString("");
                    ControlStore.getInstance(context).setEnabled(true);
                    AdConfigManager.getInstance(context).setHasUpdate(true);
                } else {
                    ControlStore.getInstance(context).setEnabled(false);
                }
                // The flag was written just above, so this refresh follows the first-upgrade
                // branch.
                if (ControlStore.getInstance(context).isEnabled()) {
                    refreshAdControl(context);
                }

                // The filter and SIM switch loaders run only when AdLog reports that logging is
                // enabled.
                if (AdLog.isEnabled()) {
                    AdFilterLoader.getInstance(context).loadAdFilter();
                    SimSwitchLoader.getInstance(context).loadSimSwitch();
                }
            }
        });
    }

    /**
     * Returns AdManager.canLoadAd for position ad, which looks up the stored control record and
     * asks AdShowPolicy.
     */
    public static boolean hasCache(int ad,Context context) {
        return AdManager.getInstance(context).canLoadAd(ad);
    }

    /**
     * Asks the ad server for the configuration now, and again every few hours. The request carries
     * the buy channel, so a change of the channel starts it.
     */
    public static synchronized void refreshAdControl(Context context) {
        // Using the application context keeps the static task from holding an Activity; later
        // calls skip construction and only call refresh again.
        if (refreshTask == null) {
            refreshTask = new AbstractRefreshTask(context.getApplicationContext(), new AdRefreshPolicy()) {
            };
        }
        refreshTask.refresh(true);
    }

    /**
     * AdManager.loadAd sets this flag back to false at the start of every load.
     */
    public static void markAdsEnabled(Context context) {
        ControlStore.getInstance(context).setEnabled(true);
    }

    /**
     * Yields the stored extra config for key ad_control_<position>, or an empty string when none
     * is stored.
     */
    public static String readCachedValue(int position,Context context) {
        return AdManager.getInstance(context).getCachedValue(position);
    }

    public static AdBaseConfigTrs readCachedAd(int position,Context context) {
        return AdManager.getInstance(context).getCachedAd(position);
    }

    /**
     * Creates the shortcut at most once, because short_init is written only after a successful
     * creation and makes later calls return early. API levels above 25 also return at once. The
     * creator checks first, and only a success callback creates the shortcut and records the flag.
     */
    public static void createShortcut(final Context context, final ShortcutInfo info) {
        ShortcutPrefs spref = ShortcutPrefs.getInstance(context);
        if (spref.getBoolean("short_init")) {
            AdLog.debug("dont create more than one shorcut");
            return;
        }
        if (Build.VERSION.SDK_INT > 25) {
            AdLog.debug("shorcut can not be use above Android O!");
            return;
        }
        // A Throwable thrown while making the creator or starting the check is logged and
        // swallowed, so the caller sees no error.
        try {
            final ShortcutCreator creator = ShortcutFactory.create(context);
            creator.checkAndCreateShortcut(info, new ShortcutCreator.Callback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        creator.createShortcut(info);
                        ShortcutPrefs.getInstance(context).putBoolean(true, "short_init");
                        AdLog.debug("create shortcut success");
                    } else {
                        AdLog.debug("create shortcut failure");
                    }
                }
            });
        } catch (Throwable e) {
            AdLog.debug("create shortcut error");
            e.printStackTrace();
            return;
        }
    }

    /**
     * Returns true when short_init was never set, or when a shortcut with the stored short_name is
     * found. It returns false only when one was created and is now missing, e.g. short_init true
     * and not found.
     */
    public static boolean isShortcutExists(Context context) {
        boolean shortcutInitialized = ShortcutPrefs.getInstance(context).getBoolean("short_init");
        boolean shortcutExists = ShortcutHelper.hasShortcut(context, ShortcutPrefs.getInstance(context).getString("short_name"));
        AdLog.debug("shortcutExists:" + shortcutExists);
        return !shortcutInitialized || shortcutExists;
    }

}
