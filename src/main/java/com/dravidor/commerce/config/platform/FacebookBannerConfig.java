/*
 * Banner settings using Facebook's AdSize class, which differs from Google's; setAdHolder returns
 * this for chaining.
 */
package com.dravidor.commerce.config.platform;

import com.dravidor.commerce.e.binding.RendererHolder;
import com.facebook.ads.AdSize;

public class FacebookBannerConfig extends BaseAdConfig {
    public AdSize adSize;

    public FacebookBannerConfig setAdHolder(RendererHolder holder) {
        this.adHolder = holder;
        return this;
    }
}
