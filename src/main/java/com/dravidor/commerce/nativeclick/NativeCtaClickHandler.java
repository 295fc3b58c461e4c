/*
 * Registers only the image view as clickable, collected through ViewCollector.collect and passed
 * with the container to the Facebook NativeAd.
 */
package com.dravidor.commerce.nativeclick;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.nativead.ViewCollector;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeCtaClickHandler extends NativeClickHandlerBase {
    public NativeCtaClickHandler(ViewGroup adContainer, ViewBinderConfig viewBinderConfig, NativeAd nativeAd) {
        super(adContainer, viewBinderConfig, nativeAd);
    }

    @Override
    public void bindViews() {
        List<View> viewList = new ArrayList<>();
        ViewCollector.collect(imageView, viewList);
        // When the ad is null, registration is skipped.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, viewList);
        }
    }
}
