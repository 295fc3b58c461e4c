/*
 * Keeps the Facebook NativeAd for subclasses, which override bindViews to choose which of the
 * views inherited from NativeAdHolder are registered for clicks.
 */
package com.dravidor.commerce.nativeclick;

import android.view.ViewGroup;

import com.dravidor.commerce.nativead.NativeAdHolder;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.facebook.ads.NativeAd;

public abstract class NativeClickHandlerBase extends NativeAdHolder {
    protected final NativeAd nativeAd;

    public NativeClickHandlerBase(ViewGroup adContainer, ViewBinderConfig viewBinderConfig, NativeAd nativeAd) {
        super(adContainer, viewBinderConfig);
        this.nativeAd = nativeAd;
    }
}
