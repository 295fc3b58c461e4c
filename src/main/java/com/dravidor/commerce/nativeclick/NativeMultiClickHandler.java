/*
 * Registers the logo, call-to-action and image views as clickable, collected through
 * ViewCollector.collect and passed with the container to the Facebook NativeAd; the headline and
 * body are left out.
 */
package com.dravidor.commerce.nativeclick;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.nativead.ViewCollector;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeMultiClickHandler extends NativeClickHandlerBase {
    public NativeMultiClickHandler(ViewGroup adContainer, ViewBinderConfig viewBinderConfig, NativeAd nativeAd) {
        super(adContainer, viewBinderConfig, nativeAd);
    }

    @Override
    public void bindViews() {
        List<View> viewList = new ArrayList<>();
        ViewCollector.collect(logoView, viewList);
        ViewCollector.collect(ctaView, viewList);
        ViewCollector.collect(imageView, viewList);
        // Skipped when no ad was given.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, viewList);
        }
    }
}
