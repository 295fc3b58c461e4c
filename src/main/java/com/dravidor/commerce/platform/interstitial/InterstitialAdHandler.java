/*
 * Meets the AdProvider contract by failing at once: it logs a warning for the position and signals
 * the config's lock, and it never calls the listener.
 */
package com.dravidor.commerce.platform.interstitial;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.base.AdProvider;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.util.AdLog;

/**
 * The provider of ad source 2. Its network's adapter is not part of this build, so each attempt
 * ends as an error and the waterfall goes on to the next network.
 */
public class InterstitialAdHandler implements AdProvider {

    @Override
    public void load(AdConfig config, AdLoadListener listener) {
        AdLog.warn(config.getAdsConfig().getPosition(), "no adapter for ad source 2");
        config.getLock().notifyError();
    }
}
