/*
 * Loads an advanced native ad and wires it into the host layout. startLoad picks a loader from the
 * options. A non-empty URL list in UrlListAdConfig selects KeywordNativeLoader, with those URLs
 * passed as keywords; otherwise SimpleNativeLoader is used. The loader then calls setNativeAd,
 * which marks the ad loaded and renders it. registerViewsForInteraction later takes the
 * CTAdvanceNative out of AdvanceNativeData, adds its layout to adView and registers the click
 * area.
 */
package com.dravidor.commerce.cloudtech.advance;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.ads.NativeAdAssets;
import com.dravidor.commerce.ads.NativeAdBase;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.platform.UrlListAdConfig;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;

import java.util.List;

public class AdvanceNativeAdapter extends NativeAdBase {

    public CTAdvanceNative advanceNative;

    public AdvanceNativeAdapter(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    protected void registerViewsForInteraction(ViewGroup container, List<View> clickViews, NativeAdAssets nativeData, ViewBinderConfig binderConfig) {
        advanceNative = ((AdvanceNativeData) nativeData).getNativeAd();
        advanceNative.addADLayoutToADContainer(adView);
        // 点击区域扩大到最外层的父视图
        while (adView.getParent() != null) {
            adView = (View) adView.getParent();
        }
        advanceNative.registeADClickArea(adView);
    }

    @Override
    protected void startLoad(AbstractAd.BehaveListener listener) {
        List<String> urls = null;
        UrlListAdConfig urlConfig = config.getOptions().urlListAdConfig;
        // The ad holder is reset on each load, either from the URL config or to null when there is
        // no config.
        adHolder = urlConfig != null ? urlConfig.getAdHolder() : null;
        setAdHolder(adHolder);
        if (urlConfig != null) {
            urls = urlConfig.urls;
        }
        NativeAdLoader loader;
        if (urls != null && !urls.isEmpty()) {
            loader = new KeywordNativeLoader(adContext, urls);
        } else {
            loader = new SimpleNativeLoader(adContext);
        }
        loader.loadAd(listener,this);
    }

    @Override
    public void release() {
        advanceNative = null;
    }

    public void setNativeAd(CTNative ad) {
        markLoaded();
        renderNativeAd(ad);
    }
}
