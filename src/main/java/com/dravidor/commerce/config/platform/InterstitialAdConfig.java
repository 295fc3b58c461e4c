/*
 * Adds only a chainable setAdHolder to the base timeout and holder.
 */
package com.dravidor.commerce.config.platform;

import com.dravidor.commerce.e.binding.RendererHolder;

public class InterstitialAdConfig extends BaseAdConfig {
    public InterstitialAdConfig setAdHolder(RendererHolder holder) {
        this.adHolder = holder;
        return this;
    }
}
