/*
 * Singleton that turns an ad request into loader attempts made one at a time. loadAd clears the
 * control flag, reads the position's configs on the TaskExecutor and passes them to a
 * BackgroundTask. That task checks the show policy for cached loads and starts each config's
 * loader in turn, waiting on a fresh AdLock until it reports. A success ends the loop; if none
 * succeeds the listener gets NO_FILL. The cache queries read stored records under
 * ad_control_<position>.
 */
package com.dravidor.commerce;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dravidor.util.AdLog;
import com.dravidor.util.SimUtil;
import com.dravidor.commerce.adfilter.SimSwitchLoader;
import com.dravidor.commerce.base.AdFactory;
import com.dravidor.commerce.cache.AdShowPolicy;
import com.dravidor.commerce.cache.ExtraConfig;
import com.dravidor.commerce.config.AdConfigManager;
import com.dravidor.commerce.config.newscfgtr.AdBaseConfigTrs;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.control.ControlStore;
import com.dravidor.commerce.dao.AdBaseConfigDao;
import com.dravidor.commerce.dao.EstraConfigDao;
import com.dravidor.commerce.task.BackgroundTask;
import com.dravidor.commerce.task.TaskExecutor;

import java.util.List;

public class AdManager {
    private List<Integer> pendingIds;
    private Context appContext;
    private static volatile AdManager instance;

    private AdManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setPendingIds(List<Integer> pendingIds) {
        this.pendingIds = pendingIds;
    }

    /**
     * The first caller's context creates the only instance and later contexts are ignored;
     * volatile lets the double-checked lock publish a fully built object.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The control flag is cleared on the caller's thread before any work is queued; config lookup
     * and loading run on other threads.
     */
    public void loadAd(final AdRequest request, final boolean cachable) {
        final AdLoadListener listener = request.listener;
        ControlStore.getInstance(appContext).setEnabled(false);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<AdsConfigTrs> configTrs = getConfigTrs(request.placementId, true);
                loadWithCallback(configTrs, listener, request, request.placementId, cachable);
            }
        });
    }

    private void loadWithCallback(final List<AdsConfigTrs> configs,
                                  final AdLoadListener listener, final AdRequest request, final String placementKey,
                                  final boolean cachable) {
        BackgroundTask backgroundTask = new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                AdConfigManager.getInstance(appContext).getConfigString();
                // A new lock for each call, so one request's success never stops another request's
                // loop.
                AdLock adLock = new AdLock();
                // placementKey must hold a decimal number after the first underscore, e.g.
                // "pos_12" gives 12; otherwise parseInt throws here, before the empty-config
                // check.
                int pos = Integer.parseInt(placementKey.split("_")[1]);
                // A position with no config has nothing to load: the listener hears NO_FILL.
                if (configs == null || configs.size() == 0) {
                    listener.onFailed(StatusCode.NO_FILL, null);
                    return;
                }
                // A preload always tries; a cached load tries only when the show policy allows
                // this position, and otherwise reports CANT_LOAD_AD.
                if (!cachable || canLoadAd(pos)) {
                    for (AdsConfigTrs config : configs) {
                        if (config == null) continue;
                        if (request.simFilter != null && !request.simFilter.matches(config)) {
                            AdLog.info(request.placementId, " 使用了adfilter,数据渠道:" + config.getAdSource() + "和广告类型:" + config.getAdType()
                                    + "不在支持范围内");
                            continue;
                        }
                        // After a loader reports success the lock stops, so the remaining configs
                        // are not tried.
                        if (!adLock.isContinue()) {
                            break;
                        }
                        AdLoader adLoader = AdFactory.create(config, request, adLock);
                        if (adLoader != null) {
                            // block until the loader notifies the lock
                            synchronized (adLock) {
                                // start runs while this thread holds the lock's monitor, and
                                // safeWait returns after notifySuccess or notifyError, even one
                                // sent before the wait. Every loader must report, or this thread
                                // waits indefinitely.
                                adLoader.start(listener);
                                adLock.safeWait();
                            }
                        }
                    }
                    // Still running means no loader succeeded or none was created, so NO_FILL is
                    // sent once.
                    if (adLock.isContinue()) {
                        listener.onFailed(StatusCode.NO_FILL, null);
                    }
                } else {
                    AdLog.info("位置:" + pos + "在广告控制信息中,不可以加载广告,跳过广告加载");
                    listener.onFailed(StatusCode.CANT_LOAD_AD, null);
                }

            }
        });
        backgroundTask.execute();
    }

    /**
     * For id 3 the key is "ad_control_3"; the record found there is passed as is to AdShowPolicy,
     * which decides.
     */
    public boolean canLoadAd(int positionId) {
        AdBaseConfigDao dao = new AdBaseConfigDao(appContext);
        AdBaseConfigTrs adConfig = dao.findByPosition(AdConstants.controlKey(positionId));
        return AdShowPolicy.getInstance(appContext).canLoadAd(adConfig, positionId);
    }

    /**
     * Returns "" rather than null when no extra config exists.
     */
    public String getCachedValue(int position) {
        EstraConfigDao dao = new EstraConfigDao(appContext);
        ExtraConfig extraConfig = dao.findByPosition(AdConstants.controlKey(position));
        return extraConfig != null ? extraConfig.getExtConfig() : "";
    }

    public AdBaseConfigTrs getCachedAd(int position) {
        AdBaseConfigDao adDao = new AdBaseConfigDao(appContext);
        return adDao.findByPosition(AdConstants.controlKey(position));
    }

    /**
     * With first true, an empty lookup calls enableMatchingConfigs on the stored config string and
     * retries once with first false, so a second empty lookup returns null. A non-empty list
     * becomes null when its first config fails the SIM check; only element 0 is tested.
     */
    private List<AdsConfigTrs> getConfigTrs(String placementKey, boolean first) {
        String posStr = placementKey.split("_")[1];
        List<AdsConfigTrs> adsConfigTrs = AdConfigManager.getInstance(appContext)
                .getAdsConfigs(posStr);
        if (adsConfigTrs == null || adsConfigTrs.size() == 0) {
            String str = AdConfigManager.getInstance(appContext).getConfigString();
            AdLog.debug("位置:" + placementKey + "在firebase拿到的广告配置为null,不请求广告");
            if (first) {
                AdConfigManager.getInstance(appContext).enableMatchingConfigs(str, posStr);
                adsConfigTrs = getConfigTrs(placementKey, false);
            } else {
                adsConfigTrs = null;
            }
            return adsConfigTrs;
        } else {
            if (!isSimAllowed(adsConfigTrs.get(0))) {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                tm.getSimState();
                AdLog.debug("位置:" + placementKey + ",can`t read sim country,not load ad!");
                adsConfigTrs = null;
            }
        }
        return adsConfigTrs;
    }

    /**
     * With the SIM switch off every config passes. With it on, && binds tighter than ||, so the
     * test is (SIM ready and osum 1) or osum 0. osum 0 always passes, osum 1 needs a ready SIM and
     * any other value fails.
     */
    private boolean isSimAllowed(AdsConfigTrs config) {
        SimSwitchLoader loader = SimSwitchLoader.getInstance(appContext);
        boolean considerSim = loader.isSimEnabled();
        boolean allow = true;
        if (considerSim == false) {
            AdLog.debug("use sim test,considerSim:" + considerSim);
        } else {
            allow = SimUtil.isReady(appContext) && config.getOsum() == 1 || config.getOsum() == 0;
        }
        return allow;
    }

}
