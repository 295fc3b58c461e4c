/*
 * Implemented once per network by factories that turn a row's ad type into an ad and start its
 * load.
 */
package com.dravidor.commerce.base;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.config.AdConfig;

/**
 * Loads the ads of one network.
 */
public interface AdProvider {
    void load(AdConfig config, AdLoadListener listener);
}
