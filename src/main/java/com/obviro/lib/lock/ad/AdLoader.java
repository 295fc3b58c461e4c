package com.obviro.lib.lock.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.AdRequest;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.config.AdConfigSet;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.config.platform.FacebookBannerConfig;
import com.dravidor.commerce.config.platform.InterstitialAdConfig;
import com.dravidor.commerce.config.platform.NativeAdConfig;
import com.dravidor.commerce.config.platform.UrlListAdConfig;
import com.dravidor.commerce.e.binding.AdInfoBean;
import com.dravidor.commerce.e.binding.RendererHolder;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.dravidor.commerce.e.binding.ViewRenderer;
import com.dravidor.util.DebugFlags;
import com.obviro.libwifibar.wifistate.WifiStateUtil;
import com.dravidor.commerce.prefs.PrefsStore;
import com.obviro.lib.lock.LockScreenManager;
import com.obviro.lib.lock.R;

import org.json.JSONObject;

/**
 * Process-wide singleton. It holds the last preloaded lock-screen ad and the prefs file with the
 * cache timestamp.
 */
public class AdLoader {
    private static AdLoader instance;
    private Context context;


    private AdInfoBean cachedAd = null;
    private final PrefsStore prefs;
    private long loadTime = 0;

    public void clearCache() {
        // getCachedAd returns null from here until a new load succeeds. If canLoadAd refuses, that
        // lasts indefinitely.
        cachedAd = null;
        loadAd();
    }

    public AdInfoBean getCachedAd() {
        return cachedAd;
    }

    public static final String PK_LAST_CACHE_AD_TIME = "PK_LAST_CACHE_AD_TIME";

    private AdLoader(Context context) {
        super();
        // The application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
        prefs = new PrefsStore(this.context, "PK_LOCK_FINE", getPreferenceMode());
    }

    /**
     * 0 until the first successful load, then the time of the latest success in ms.
     */
    public long getLoadTime() {
        return loadTime;
    }


    /**
     * Double-checked creation. The first caller's context is used and later contexts are ignored.
     */
    public static final AdLoader getInstance(Context context) {
        if (instance == null)
            synchronized (AdLoader.class) {
                if (instance == null)
                    instance = new AdLoader(context);
            }

        return instance;
    }

    /**
     * 不同平台设置preference mode
     */
    public static int getPreferenceMode() {
        // MODE_MULTI_PROCESS exists only from API 11, so older devices get MODE_PRIVATE.
        int mode = Context.MODE_PRIVATE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mode = Context.MODE_MULTI_PROCESS;
        }

        return mode;
    }

    public PrefsStore getPrefs() {
        return prefs;
    }


    /**
     * Loading needs a network, plus one of two conditions: the user never closed the lock screen,
     * or closeDays have passed since closeLockScreen stored PK_LAST_CLOSE_LOCK_TIME. Once the user
     * has closed it, an empty config or a parse error blocks loading.
     */
    public boolean canLoadAd(Context context) {
        boolean canLoadAd = false;
        if (!WifiStateUtil.isNetworkAvailable(context)) {
            DebugFlags.log("lockScreen", "network not ok");
            return canLoadAd;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        long lastTime = sp.getLong("PK_LAST_CLOSE_LOCK_TIME", 0);
        if (lastTime <= 0) {
            canLoadAd = true;
        } else {
            String configValue = AdFacade.readCachedValue(LockScreenManager.getInstance().getAdPosition(), context);
            if (!TextUtils.isEmpty(configValue)) {
                try {
                    JSONObject obj = new JSONObject(configValue);
                    double closeDays = 1;
                    if (!obj.isNull("closeDays")) {
                        closeDays = obj.optDouble("closeDays");
                    }

                    DebugFlags.log("lockScreen", "canLoadAd qzd: 锁屏广告关闭 " + closeDays + "天");

                    long diff = System.currentTimeMillis() - lastTime;
                    // closeDays may be fractional. The default of 1 is 86,400,000 ms, and 0.5
                    // gives 43,200,000 ms. A non-numeric value gives NaN, and then this comparison
                    // is always false.
                    if (diff > (closeDays * 24 * 60 * 60 * 1000)) {
                        canLoadAd = true;
                        DebugFlags.log("lockScreen", "canLoadAd: qzd 锁屏广告关闭超过配置时间");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return canLoadAd;
    }

    public void loadAd() {
        if (!canLoadAd(context)) {
            return;
        }

        final ViewRenderer viewRenderer = new ViewRenderer(new ViewBinderConfig.Builder(R.layout.ad_lock_native)
                .setMainImageId(R.id.ad_iv_preview)
                .setIconId(R.id.ad_iv_icon)
                .setBrandingLogoId(R.id.ad_iv_ad_choice)
                .setTitleId(R.id.ad_tv_title)
                .setSummaryId(R.id.ad_tv_desc)
                .setSourceId(R.id.ad_btn_action)
                .build());

        RendererHolder rendererHolder = new RendererHolder(viewRenderer);

        NativeAdConfig nativeAdConfig = new NativeAdConfig();
        nativeAdConfig.setAdHolder(rendererHolder);

        BannerAdConfig bannerAdConfig = new BannerAdConfig();
        bannerAdConfig.setAdHolder(rendererHolder);

        FacebookBannerConfig facebookBannerConfig = new FacebookBannerConfig();
        facebookBannerConfig.setAdHolder(rendererHolder);

        UrlListAdConfig urlListAdConfig = new UrlListAdConfig();
        urlListAdConfig.setAdHolder(rendererHolder);

        InterstitialAdConfig interstitialAdConfig = new InterstitialAdConfig();
        interstitialAdConfig.setAdHolder(rendererHolder);

        // All five kinds share the single renderer holder built above.
        final AdConfigSet adConfigSet = new AdConfigSet.AdConfigSetBuilder()
                .setThirdConfigKind(nativeAdConfig)
                .setSecondConfigKind(bannerAdConfig)
                .setFirstConfigKind(facebookBannerConfig)
                .setFourthConfigKind(urlListAdConfig)
                .setFifthConfigKind(interstitialAdConfig)
                .build();

        AdContext adContext = AdContext.create(context, null);

        try {

            // Every call resets the counter, including the retry issued from onFailed.
            retryCount = 0;

            // The timeout is 20000 ms, which is 20 seconds.
            final AdRequest request = new AdRequest.AdRequestBuilder(adContext, getPositionKey(), new AdLoadListener() {
                @Override
                public void onLoaded(AdInfoBean adInfo) {
                    DebugFlags.log("lockScreen", "qzd 加载缓存广告: " + adInfo);
                    // Success only stores the ad and its time. Nothing here displays it.
                    cachedAd = adInfo;
                    loadTime = System.currentTimeMillis();
                }

                @Override
                public void onFailed(StatusCode code, AdInfoBean adInfo) {
                    DebugFlags.log("lockScreen", "qzd onAdFail: " + code);
                    DebugFlags.log("lockScreen", "qzd onAdFail: " + adInfo);

                    // retry once when nothing was filled
                    if (code == StatusCode.NO_FILL && adInfo == null) {
                        // Only a NO_FILL with no ad info is retried, and at most once per outer
                        // load.
                        if (retryCount < 1) {
                            DebugFlags.log("lockScreen", "screen load ad retry");
                            loadAd();
                            // The counter is raised after the call because loadAd itself resets it
                            // to 0. Raising it first would be undone.
                            retryCount++;
                        }
                    }
                }

                @Override
                public void onShown(AdInfoBean adInfo) {
                    DebugFlags.log("lockScreen", "onAdShowed: " + adInfo);
                }

                @Override
                public void onClicked(AdInfoBean adInfo) {
                    DebugFlags.log("lockScreen", "onAdClicked: " + adInfo);
                }

                @Override
                public void onClosed(AdInfoBean adInfo) {
                    DebugFlags.log("lockScreen", "onAdClosed: " + adInfo);
                }
            }).setOptions(adConfigSet)
                    .setTimeout(20000L)
                    .build();

            AdFacade.preloadAd(request);
        } catch (Exception e) {

            DebugFlags.logError("lockScreen", "qzd loadAd: " + e.toString());
        }


    }

    /**
     * Built from the configured position, for example "position_1018".
     */
    private static String getPositionKey() {
        return "position_" + LockScreenManager.getInstance().getAdPosition();
    }

    private int retryCount;
}
