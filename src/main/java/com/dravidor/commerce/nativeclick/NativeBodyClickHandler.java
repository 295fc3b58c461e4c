/*
 * Registers only the call-to-action and image views of a native ad as clickable, gathered through
 * ViewCollector.collect and handed to the Facebook NativeAd together with the container. The logo,
 * headline and body are left out.
 */
package com.dravidor.commerce.nativeclick;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.nativead.ViewCollector;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeBodyClickHandler extends NativeClickHandlerBase {

    public NativeBodyClickHandler(ViewGroup adContainer, ViewBinderConfig viewBinderConfig, NativeAd nativeAd) {
        super(adContainer, viewBinderConfig, nativeAd);
    }

    @Override
    public void bindViews() {
        List<View> viewList = new ArrayList<>();
        ViewCollector.collect(ctaView, viewList);
        ViewCollector.collect(imageView, viewList);
        // Skipped when no ad was given.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, viewList);
        }
    }
}
