/*
 * Wraps an AdMob interstitial as this library's FullScreenAd. startLoad posts to the UI thread,
 * creates an InterstitialAd with a chosen context and the unit id, attaches a listener and loads
 * one request. The ad is published to the interstitialAd field only from onAdLoaded. show and
 * getAd both read that field, so show must come after the caller has received onLoaded. Callbacks
 * are forwarded to the BehaveListener and logged through AdLog and AdEventLog.
 */
package com.dravidor.commerce.admob;

import android.content.ContextWrapper;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.display.FullScreenAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.task.TaskExecutor;
import com.dravidor.commerce.report.AdEventLog;
import com.dravidor.util.AdLog;
import com.dravidor.util.DebugFlags;
import com.dravidor.util.StringUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * admob 全屏
 */
public class AdmobInterstitial extends FullScreenAd {


    /**
     * Set only in onAdLoaded; until then show would dereference null and getAd returns null.
     */
    private InterstitialAd interstitialAd;

    public AdmobInterstitial(AdConfig config) {
        super(config);
    }

    @Override
    public void show() {
        // Precondition: a prior load must have reported onLoaded, otherwise interstitialAd is null
        // here.
        interstitialAd.show();
    }

    @Override
    public void startLoad(final BehaveListener listener) {
        // Work runs in a runnable posted through TaskExecutor; startLoad itself returns
        // immediately and results arrive only through listener callbacks.
        TaskExecutor.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BannerAdConfig bannerAdCfg = config.getOptions().bannerAdConfig;
                // Prefers the host Activity as context and falls back to adContext itself.
                ContextWrapper wrapper = adContext.getActivity() != null ? adContext.getActivity() : adContext;
                AdEventLog.log("AdmobInterstitialAd",
                        "adunitId:" + getAdId(),
                        "广告请求");
                // The ad is kept local and copied to the field only when it fills, so a failed
                // request leaves the field unchanged.
                final InterstitialAd ad = new InterstitialAd(wrapper);
                ad.setAdUnitId(getAdId());
                ad.setAdListener(new AdListener() {
                    // Unlike the banner listener there is no once-only guard, so each onAdLoaded
                    // call stores the ad and reports onLoaded again.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLog.info(getPlacementId(),
                                "loadAdmobInterstitialAd(AbsInterstitialAd-onLoaded");
                        interstitialAd = ad;
                        listener.onLoaded(AdmobInterstitial.this);
                        AdEventLog.log("AdmobInterstitialAd", "onAdLoaded",
                                "adunitId:" + getAdId(),
                                "广告填充");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Closing the interstitial is reported as onComplete.
                        listener.onComplete(AdmobInterstitial.this);
                        AdEventLog.log("AdmobInterstitialAd", "onAdClosed",
                                "adunitId:" + getAdId(),
                                "广告关闭");
                    }


                    @Override
                    public void onAdFailedToLoad(int errorMsg) {
                        super.onAdFailedToLoad(errorMsg);
                        AdLog.error(getPlacementId(), "loadAdmobInterstitialAd"
                                , "(Failed to load Ad), errorMsg:" + errorMsg + ")");
                        // The SDK error code goes only to the log; the caller receives plain
                        // NO_FILL.
                        listener.onError(AdmobInterstitial.this, StatusCode.NO_FILL);
                        AdEventLog.log(
                                "AdmobInterstitialAd", "onAdFailedToLoad"
                                , "adunitId:" + getAdId()
                                , "广告加载失败");
                    }


                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        listener.onClick(AdmobInterstitial.this);
                        DebugFlags.log("myl", "ad click");
                        AdEventLog.log("AdmobInterstitialAd", "onAdLeftApplication",
                                "adunitId:" + getAdId(),
                                "广告点击");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        listener.onImpression(AdmobInterstitial.this);
                        DebugFlags.log("myl", "ad onImpression");
                        AdEventLog.log("AdmobInterstitialAd", "onAdOpened",
                                "adunitId:" + getAdId(),
                                "广告展示");
                    }
                });
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
                // Reads the content URL from the banner config's placementId; a null config or an
                // empty value skips setContentUrl.
                String url = bannerAdCfg != null ? bannerAdCfg.placementId : null;
                if (!StringUtils.isEmpty(url)) {
                    try {
                        AdLog.info(getPlacementId(), "loadAdmobInterstitialAd(AbsInterstitialAd-setContentUrl---:" + url);
                        builder.setContentUrl(url);
                    } catch (Throwable e) {
                        // A failing setContentUrl is logged and loading continues without a
                        // content URL.
                        AdLog.error(getPlacementId(), "loadAdmobInterstitialAd(AbsInterstitialAd-exception):" + e);
                    }
                }
                AdRequest adRequest = builder.build();

                try {
                    // An exception thrown by loadAd is only logged below, and no listener callback
                    // is made for it.
                    ad.loadAd(adRequest);
                } catch (Throwable thr) {
                    AdLog.error(getPlacementId(), "loadAdmobInterstitialAd(Exception"
                            + "---AbsInterstitialAd, adId:"
                            + getAdId() + ")", thr.toString());
                }
            }
        });
    }

    /**
     * Intentionally empty: no SDK resources are released for this ad.
     */
    @Override
    public void destroy() {

    }

    @Override
    public Object getAd() {
        return interstitialAd;
    }

}
