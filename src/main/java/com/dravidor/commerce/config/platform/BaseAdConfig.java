/*
 * Shared settings for the platform configs: a default timeout of 30 * 1000 = 30000 ms and the
 * renderer holder that subclasses set.
 */
package com.dravidor.commerce.config.platform;

import com.dravidor.commerce.e.binding.RendererHolder;

public abstract class BaseAdConfig {
    public long timeoutMillis = 30 * 1000;
    protected RendererHolder adHolder;

    public RendererHolder getAdHolder() {
        return adHolder;
    }
}
