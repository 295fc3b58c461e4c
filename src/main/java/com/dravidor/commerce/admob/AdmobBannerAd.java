/*
 * Wraps an AdMob banner view so it can be used as this library's BannerAd. startLoad posts all
 * view work to the UI thread. There it builds an AdView with a chosen context, size, unit id and
 * listener, then sends one AdRequest. The listener forwards SDK callbacks to the caller's
 * BehaveListener and to AdEventLog. On the first successful load it stores the view in the public
 * adView field, and that field is what getAd returns and what destroy tears down.
 */
package com.dravidor.commerce.admob;

import android.content.ContextWrapper;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.display.BannerAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.task.TaskExecutor;
import com.dravidor.commerce.report.AdEventLog;
import com.dravidor.util.AdLog;
import com.dravidor.util.StringUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * admob 横幅
 */
public class AdmobBannerAd extends BannerAd {

    /**
     * Null until the first onAdLoaded of a request assigns it; a failed request leaves whatever
     * value it already held.
     */
    public AdView adView;

    public AdmobBannerAd(AdConfig config) {
        super(config);
    }

    @Override
    public void startLoad(final BehaveListener listener) {

        // startLoad returns before any request is made, because everything below runs in this
        // runnable posted through TaskExecutor; results reach the caller only through listener
        // callbacks.
        TaskExecutor.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdEventLog.log("AdmobBannerAd",
                        "adunitId:" + getAdId(),
                        "广告请求");
                BannerAdConfig bannerAdCfg = config.getOptions().bannerAdConfig;
                // Prefers the host Activity as context and falls back to adContext itself when no
                // Activity is set.
                ContextWrapper wrapper = adContext.getActivity() != null ? adContext.getActivity() : adContext;
                // This local shadows the adView field and is copied into the field only once it
                // loads, so getAd never sees a view that has not filled.
                final AdView adView = new AdView(wrapper);
                AdSize adSizeTemp = AdSize.BANNER;
                // The size starts as BANNER and takes the configured adSize only when both the
                // config and its size are non-null; the next line still forces MEDIUM_RECTANGLE
                // for type 5, so a type-5 slot with a configured size ignores that size.
                if (bannerAdCfg != null && bannerAdCfg.adSize != null) adSizeTemp = bannerAdCfg.adSize;
                // type 5 is the medium rectangle slot
                adView.setAdSize(config.getAdsConfig().getAdType() == 5 ? AdSize.MEDIUM_RECTANGLE : adSizeTemp);
                adView.setAdUnitId(getAdId());
                adView.setAdListener(new AdListener() {

                    // Per-request flag, owned by this listener, so that repeated onAdLoaded calls
                    // on the same view report onLoaded to the caller once; later loads are only
                    // logged.
                    private boolean loaded = false;

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdEventLog.log("AdmobBannerAd", "onAdClosed",
                                "adunitId:" + getAdId(),
                                "广告关闭");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // Every load failure is reported as NO_FILL with the SDK error code
                        // appended, whatever that code is.
                        listener.onError(AdmobBannerAd.this, StatusCode.NO_FILL.appendAdmobErrorCode(errorCode));
                        AdEventLog.log("AdmobBannerAd", "onAdFailedToLoad",
                                "adunitId:" + getAdId(),
                                "广告加载失败");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        listener.onImpression(AdmobBannerAd.this);
                        AdEventLog.log("AdmobBannerAd", "onImpression",
                                "adunitId:" + getAdId(),
                                "广告展示");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        listener.onClick(AdmobBannerAd.this);
                        AdEventLog.log("AdmobBannerAd", "onAdOpened",
                                "adunitId:" + getAdId(),
                                "广告点击");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdEventLog.log("AdmobBannerAd", "onAdLoaded",
                                "adunitId:" + getAdId(),
                                "广告填充");

                        if (!loaded) {
                            loaded = true;
                            AdmobBannerAd.this.adView = adView;
                            listener.onLoaded(AdmobBannerAd.this);
                        }
                    }
                });
                AdRequest.Builder builder = new AdRequest.Builder();
                // Every request registers the emulator as a test device.
                builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
                // The banner config's placementId is passed to setContentUrl; a null config or an
                // empty value skips this step.
                String url = bannerAdCfg != null ? bannerAdCfg.placementId : null;
                if (!StringUtils.isEmpty(url)){
                    try {
                        AdLog.info(getPlacementId(), "loadAdMobBanner(ExpressAdView-setContentUrl---:"
                                , url);
                        builder.setContentUrl(url);
                    } catch (Throwable e) {
                        // If setContentUrl throws, the caller gets RUNTIME_EXCEPTION carrying the
                        // throwable, and the return skips loadAd, so no load callback follows for
                        // this request.
                        listener.onError(AdmobBannerAd.this,
                                StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(e));
                        return;
                    }
                }
                adView.loadAd(builder.build());
            }
        });
    }

    @Override
    public void destroy() {
        try {
            // The try only guards posting the runnable; exceptions thrown inside run are not
            // caught here.
            TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // adView is still null when no request has loaded, so there is nothing to
                    // destroy.
                    if (null != adView) {
                        adView.destroy();
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public Object getAd() {
        // Returns null before the first successful load.
        return adView;
    }

}
