/*
 * Makes the logo, headline, body, call-to-action and image views of a native ad clickable by
 * passing each through ViewCollector.collect into one list and registering that list with the
 * Facebook NativeAd for the container. This is the widest view set among the click handlers.
 */
package com.dravidor.commerce.nativeclick;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.nativead.ViewCollector;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAllClickHandler extends NativeClickHandlerBase {

    public NativeAllClickHandler(ViewGroup adContainer, ViewBinderConfig viewBinderConfig, NativeAd nativeAd) {
        super(adContainer, viewBinderConfig, nativeAd);
    }

    @Override
    public void bindViews() {
        List<View> viewList = new ArrayList<>();
        ViewCollector.collect(logoView, viewList);
        ViewCollector.collect(headlineView, viewList);
        ViewCollector.collect(bodyView, viewList);
        ViewCollector.collect(ctaView, viewList);
        ViewCollector.collect(imageView, viewList);
        // With no ad, nothing is registered and the views stay unclickable.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, viewList);
        }
    }
}
