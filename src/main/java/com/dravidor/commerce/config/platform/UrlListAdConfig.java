/*
 * Holds a list of URLs, null until assigned, plus a setAdHolder that returns this for chaining.
 */
package com.dravidor.commerce.config.platform;

import com.dravidor.commerce.e.binding.RendererHolder;

import java.util.List;

public class UrlListAdConfig extends BaseAdConfig {
    public List<String> urls;

    public UrlListAdConfig setAdHolder(RendererHolder holder) {
        this.adHolder = holder;
        return this;
    }

}
