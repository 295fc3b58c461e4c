/*
 * Loads one AdMob native ad, asking for the content and app-install formats at once, and reports
 * results to the BehaveListener given to startLoad. startLoad stores the listener and ad holder,
 * then queues a task on TaskExecutor that builds the SDK AdLoader. In that loader, the format
 * listeners store, render and announce the ad, and the general AdListener turns failures into
 * NO_FILL and opens into clicks. After a load, registerViewsForInteraction binds the stored ad
 * into the caller's container through a binder chosen by click type. destroy releases whichever
 * format was stored.
 */
package com.dravidor.commerce.admob;

import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.NativeAdAssets;
import com.dravidor.commerce.ads.NativeAdBase;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.dravidor.commerce.nativead.NativeBinding;
import com.dravidor.commerce.nativead.admob.CallToActionBinder;
import com.dravidor.commerce.nativead.admob.CtaOnlyBinder;
import com.dravidor.commerce.nativead.admob.FullNativeBinder;
import com.dravidor.commerce.nativead.admob.ImageCtaBinder;
import com.dravidor.commerce.nativead.admob.ImageOnlyBinder;
import com.dravidor.commerce.nativead.admob.LogoImageBinder;
import com.dravidor.commerce.nativead.admob.LogoNativeBinder;
import com.dravidor.commerce.nativead.admob.NativeAdBinder;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.task.TaskExecutor;
import com.dravidor.commerce.report.AdEventLog;
import com.dravidor.util.AdLog;
import com.dravidor.util.DebugFlags;
import com.dravidor.util.StringUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

/**
 * admob 原生
 */
public class AdmobNativeAd extends NativeAdBase {

    /**
     * Holds a NativeContentAd or a NativeAppInstallAd, whichever arrived last; null before a load
     * and after destroy.
     */
    private Object nativeAd;
    /**
     * Set from startLoad's argument, but the SDK callbacks below use the captured listener
     * parameter, not this field.
     */
    private BehaveListener adCallback;
    /**
     * The ad view produced by the binder; set only by registerViewsForInteraction.
     */
    private ViewGroup container;

    /**
     * Only hands the config to NativeAdBase; nothing is requested until startLoad.
     */
    public AdmobNativeAd(AdConfig config) {
        super(config);
    }

    /**
     * The binder is picked from the position's click type and bound before its view is taken as
     * this ad's view.
     */
    @Override
    protected void registerViewsForInteraction(ViewGroup container, List<View> clickViews, NativeAdAssets assets, ViewBinderConfig overrider)
    {
        // clickViews is ignored
        NativeBinding clickHandler = createClickHandler(container, overrider, nativeAd);
        clickHandler.bindViews();
        // The cast requires every handler returned by createClickHandler to also be a
        // NativeAdBinder.
        this.container = ((NativeAdBinder) clickHandler).getAdView();
    }

    @Override
    public Object getAdView() {
        // The bound ad view, or null until registerViewsForInteraction has run.
        return container;
    }

    /**
     * Maps the configured click type to a binder. Unknown values get FullNativeBinder, the same as
     * ALL_ELEMENT.
     */
    private NativeBinding createClickHandler(ViewGroup container, ViewBinderConfig overrider, Object tag) {

        NativeBinding clickHandler;
        // The click type is compared with each ClickType value in turn. For example, the value of
        // PIC picks ImageOnlyBinder and that of ALL_POSITION picks CallToActionBinder. The loaded
        // ad object goes to every binder as its tag argument.
        int adClickType = config.getAdsConfig().getAdClickType();
        if (adClickType == AdsConfigTrs.ClickType.ALL_ELEMENT.getValue()) {
            clickHandler = new FullNativeBinder(container, overrider, tag);
        } else if (adClickType == AdsConfigTrs.ClickType.PIC_BT_ICON.getValue()) {
            clickHandler = new LogoImageBinder(container, overrider, tag);
        } else if (adClickType == AdsConfigTrs.ClickType.PIC_BT.getValue()) {
            clickHandler = new ImageCtaBinder(container, overrider, tag);
        } else if (adClickType == AdsConfigTrs.ClickType.PIC.getValue()) {
            clickHandler = new ImageOnlyBinder(container, overrider, tag);
        } else if (adClickType == AdsConfigTrs.ClickType.ICON.getValue()) {
            clickHandler = new LogoNativeBinder(container, overrider, tag);
        } else if (adClickType == AdsConfigTrs.ClickType.BT.getValue()) {
            clickHandler = new CtaOnlyBinder(container, overrider, tag);
        } else if (adClickType == AdsConfigTrs.ClickType.ALL_POSITION.getValue()) {
            clickHandler = new CallToActionBinder(container, overrider, tag);
        } else {
            clickHandler = new FullNativeBinder(container, overrider, tag);
        }

        return clickHandler;
    }

    /**
     * Every call replaces adCallback and adHolder; the request itself is built later, on the
     * executor.
     */
    @Override
    public void startLoad(final BehaveListener listener) {
        adCallback = listener;
        // Native loads take their options only from the request's banner config; the URL-list and
        // interstitial configs are not read here.
        final BannerAdConfig bannerAdConfig = config.getOptions().bannerAdConfig;
        // The holder is null when there are no options, and it is passed to setAdHolder either
        // way.
        adHolder = bannerAdConfig != null ? bannerAdConfig.getAdHolder() : null;
        setAdHolder(adHolder);
        // Logged before the task is queued, so this entry appears even when the builder later
        // fails.
        AdEventLog.log("AdmobNativeAd",
                "adunitId:" + getAdId(),
                "广告请求");
        // The native load is handed to TaskExecutor.execute, not runOnUiThread as in the banner
        // and interstitial.
        TaskExecutor.getInstance().execute(new Runnable() {
            // Everything below runs inside the executor task, so startLoad returns before the SDK
            // loader exists.
            @Override
            public void run() {
                // The options' autoRefresh flag is passed to setReturnUrlsForImageAssets; it is
                // false when there are no options.
                final boolean returnImageUrls = bannerAdConfig != null ? bannerAdConfig.autoRefresh : false;
                // One general listener for events that do not depend on the format: failure,
                // close, leaving the app and open.
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // This only logs; listener.onLoaded is fired by the content and
                        // app-install callbacks instead.
                        super.onAdLoaded();
                        AdEventLog.log("AdmobNativeAd", "onAdLoaded",
                                "adunitId:" + getAdId(),
                                "广告填充");
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing is only logged and is not forwarded to the listener.
                        super.onAdClosed();
                        AdEventLog.log("AdmobNativeAd", "onAdClosed",
                                "adunitId:" + getAdId(),
                                "广告关闭");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorMsg) {
                        super.onAdFailedToLoad(errorMsg);
                        // The SDK error code is only logged; the listener always receives plain
                        // NO_FILL.
                        listener.onError(AdmobNativeAd.this, StatusCode.NO_FILL);
                        // The raw SDK code survives only in this log line, since the listener was
                        // just given plain NO_FILL.
                        AdLog.error(getPlacementId(), "loadAdMobNativeAdInfo(NativeAd---Failed to load NativeAd:, adId:"
                                + getAdId() + ",errorMsg:" + errorMsg + ")");
                        AdEventLog.log("AdmobNativeAd", "onAdFailedToLoad",
                                "adunitId:" + getAdId(),
                                "广告加载失败");
                    }

                    // Leaving the application is only logged; the click is reported from
                    // onAdOpened.
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        AdEventLog.log("AdmobNativeAd", "onAdLeftApplication",
                                "adunitId:" + getAdId());
                    }

                    @Override
                    public void onAdOpened() {
                        // onClick fires only from here, once for each open callback from the SDK.
                        super.onAdOpened();
                        AdEventLog.log("AdmobNativeAd", "onAdOpened",
                                "adunitId:" + getAdId(),
                                "广告点击");
                        DebugFlags.log("myl", "ad click");
                        listener.onClick(AdmobNativeAd.this);
                    }
                };

                NativeAppInstallAd.OnAppInstallAdLoadedListener installAdListener
                        = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                        // The ad is stored before rendering and notifying, because registerViewsForInteraction
                        // later passes nativeAd to the binder as its tag.
                        markLoaded();
                        nativeAd = appInstallAd;
                        AdLog.info(getPlacementId(), "loadAdMobNative(NativeAppInstallAd, adId:" + getAdId()
                                + ",NativeAppInstallAd:" + appInstallAd + ")");
                        // Rendered before onLoaded, so a listener reacting to the load finds the
                        // ad already rendered.
                        renderNativeAd(appInstallAd);
                        listener.onLoaded(AdmobNativeAd.this);
                    }
                };

                NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener
                        = new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        // Follows the same order as the app-install path: mark, store, render,
                        // notify.
                        markLoaded();
                        nativeAd = contentAd;
                        AdLog.info(getPlacementId(), "loadAdMobNative(onContentAdLoaded, adId:" + getAdId()
                                + ",NativeContentAd:" + contentAd + ")");
                        renderNativeAd(contentAd);
                        listener.onLoaded(AdmobNativeAd.this);
                    }
                };

                // Prefers the request's activity and falls back to the AdContext itself, which the
                // assignment shows is a ContextWrapper.
                ContextWrapper wrapper = adContext.getActivity() != null ? adContext.getActivity() : adContext;

                AdLoader.Builder builder;
                // A NullPointerException from the builder is logged and ends this load as an error.
                try {
                    builder = new AdLoader.Builder(wrapper, getAdId());
                } catch (NullPointerException e) {
                    AdLog.warn(getPlacementId(), "gms AdLoader.Builder error:" + e);
                    // The exception's string is appended, so logs show INVALID_PARAMS with the
                    // exception in parentheses, and the result is no longer == INVALID_PARAMS.
                    listener.onError(AdmobNativeAd.this, StatusCode.INVALID_PARAMS.appendExtraThrowable(e));
                    // Returns before any AdLoader exists, so no other callback follows for this
                    // attempt.
                    return;
                }

                // One loader asks for both content and app-install formats; whichever format
                // arrives fires its own listener.
                AdLoader adLoader = builder.forContentAd(contentAdLoadedListener)
                        .forAppInstallAd(installAdListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(returnImageUrls)
                                .build())
                        .withAdListener(adListener)
                        .build();
                // Uses a PublisherAdRequest, and unlike the other formats no emulator test device
                // is added.
                PublisherAdRequest.Builder pubBuilder = new PublisherAdRequest.Builder();
                // The banner config's placementId is sent as the content URL. With no options, or
                // an empty value, the request goes out without one.
                String url = bannerAdConfig != null ? bannerAdConfig.placementId : null;
                if (!StringUtils.isEmpty(url)) {
                    // A failure to set the URL is only logged; the load still goes ahead without
                    // it.
                    try {
                        AdLog.info(getPlacementId(), "loadAdMobNative(NativeAd-setContentUrl---:" + url + ")");
                        pubBuilder.setContentUrl(url);
                    } catch (Throwable e) {
                        AdLog.error(getPlacementId(), "loadAdMobNative(NativeAd-exception):" + e);
                    }
                }
                // The outcome arrives only through the listeners registered on this loader.
                adLoader.loadAd(pubBuilder.build());
            }
        });
    }

    @Override
    public void destroy() {
        // Destroys whichever format was loaded and swallows any error. The reference is always
        // cleared, so a second call does nothing.
        try {
            if (nativeAd instanceof NativeContentAd) {
                ((NativeContentAd) nativeAd).destroy();
            } else if (nativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) nativeAd).destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        nativeAd = null;
    }
}
