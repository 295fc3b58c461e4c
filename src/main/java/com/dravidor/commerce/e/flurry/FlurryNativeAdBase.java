/*
 * Base class for Flurry native ads. The constructor takes the renderer holder from the config's
 * interstitialAdConfig option, or null when that option is absent, and registers it with
 * NativeAdBase through setAdHolder. NativeAdListener implements every FlurryAdNativeListener
 * callback as a no-op. Subclasses therefore override only what they need, and their super calls do
 * nothing. registerViewsForInteraction is also empty here.
 */
package com.dravidor.commerce.e.flurry;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.platform.InterstitialAdConfig;
import com.dravidor.commerce.ads.NativeAdAssets;
import com.dravidor.commerce.ads.NativeAdBase;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

import java.util.List;

public abstract class FlurryNativeAdBase extends NativeAdBase {

    public FlurryNativeAdBase(AdConfig adParamConfig) {
        super(adParamConfig);
        InterstitialAdConfig interstitialAdConfig = adParamConfig.getOptions().interstitialAdConfig;
        // The holder is assigned to the inherited field directly and also passed to setAdHolder. A
        // null holder means FlurryNativeAd builds no view.
        adHolder = interstitialAdConfig != null ? interstitialAdConfig.getAdHolder() : null;
        setAdHolder(adHolder);
    }



    /**
     * Every method is empty, so subclasses can call super safely in any override.
     */
    protected class NativeAdListener implements FlurryAdNativeListener {

        @Override
        public void onFetched(FlurryAdNative flurryAdNative) {

        }

        @Override
        public void onShowFullscreen(FlurryAdNative flurryAdNative) {

        }

        @Override
        public void onCloseFullscreen(FlurryAdNative flurryAdNative) {

        }

        @Override
        public void onAppExit(FlurryAdNative flurryAdNative) {

        }

        @Override
        public void onImpressionLogged(FlurryAdNative flurryAdNative) {

        }

        @Override
        public void onClicked(FlurryAdNative flurryAdNative) {

        }

        @Override
        public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {

        }

        @Override
        public void onCollapsed(FlurryAdNative flurryAdNative) {

        }

        @Override
        public void onExpanded(FlurryAdNative flurryAdNative) {

        }
    }



    @Override
    protected void registerViewsForInteraction(ViewGroup viewGroup, List<View> list, NativeAdAssets nativeAdAssets, ViewBinderConfig viewBinderConfig) {

    }
}
