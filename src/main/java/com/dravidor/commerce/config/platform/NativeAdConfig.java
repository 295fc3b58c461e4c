/*
 * Native request settings: location, MoPub asset set and keywords, each null until assigned, plus
 * a setAdHolder that returns this for chaining.
 */
package com.dravidor.commerce.config.platform;

import android.location.Location;

import com.dravidor.commerce.e.binding.RendererHolder;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;

public class NativeAdConfig extends BaseAdConfig {
    public Location location = null;
    public EnumSet<RequestParameters.NativeAdAsset> desiredAssets;
    public String keywords;

    public NativeAdConfig setAdHolder(RendererHolder holder) {
        this.adHolder = holder;
        return this;
    }
}
