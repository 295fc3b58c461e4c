/*
 * Wraps one AdConfig and keeps no loading state of its own. start passes that config, together
 * with the caller's listener, straight to AdFactory.load.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.base.AdFactory;
import com.dravidor.commerce.config.AdConfig;

/**
 * Starts the load of one configured ad.
 */
public class AdLoader {

    private final AdConfig config;

    public AdLoader(AdConfig config) {
        this.config = config;
    }

    public void start(AdLoadListener listener) {
        AdFactory.load(config, listener);
    }
}
