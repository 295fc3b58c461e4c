/*
 * Banner settings built on Google's AdSize: auto refresh and test mode default to false,
 * placementId to null, and setAdHolder returns this for chaining.
 */
package com.dravidor.commerce.config.platform;

import com.dravidor.commerce.e.binding.RendererHolder;
import com.google.android.gms.ads.AdSize;

public class BannerAdConfig extends BaseAdConfig {
    public AdSize adSize;
    public boolean autoRefresh = false;
    public boolean testMode = false;
    public String placementId = null;

    public BannerAdConfig setAdHolder(RendererHolder holder) {
        this.adHolder = holder;
        return this;
    }
}
