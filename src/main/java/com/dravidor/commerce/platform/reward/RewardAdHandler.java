/*
 * Implements AdProvider with a load that fails straight away: it writes a warning under the
 * position, then raises an error on the config's lock, and it leaves the listener uncalled.
 */
package com.dravidor.commerce.platform.reward;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.base.AdProvider;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.util.AdLog;

/**
 * The provider of ad source 3. Its network's adapter is not part of this build, so each attempt
 * ends as an error and the waterfall goes on to the next network.
 */
public class RewardAdHandler implements AdProvider {

    @Override
    public void load(AdConfig config, AdLoadListener listener) {
        // If the entry was never given a position, this log line shows "null" in its place.
        AdLog.warn(config.getAdsConfig().getPosition(), "no adapter for ad source 3");
        config.getLock().notifyError();
    }
}
