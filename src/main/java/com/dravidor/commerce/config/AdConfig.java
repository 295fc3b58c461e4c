/*
 * Bundles what a network needs for one attempt: the waterfall row, the originating request, the
 * lock the waterfall waits on, and an Options snapshot of the request's format configs. Options is
 * built once in the constructor, so it keeps the config references the request held at that
 * moment, even if the request's public fields change later.
 */
package com.dravidor.commerce.config;

import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.AdRequest;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.config.platform.InterstitialAdConfig;
import com.dravidor.commerce.config.platform.UrlListAdConfig;

/**
 * One configured network ad of a request: its row of the waterfall, the request and the lock the
 * waterfall waits on.
 */
public class AdConfig {

    /** The request's format options that the networks read. */
    public static class Options {
        public final BannerAdConfig bannerAdConfig;
        public final UrlListAdConfig urlListAdConfig;
        public final InterstitialAdConfig interstitialAdConfig;

        /**
         * Package-private, so only AdConfig builds it. The request's native and Facebook banner
         * configs are not copied into it.
         */
        Options(AdRequest request) {
            bannerAdConfig = request.bannerAdConfig;
            urlListAdConfig = request.urlListAdConfig;
            interstitialAdConfig = request.interstitialAdConfig;
        }
    }

    private final AdsConfigTrs row;
    private final AdRequest request;
    private final AdLock lock;
    private final Options options;

    public AdConfig(AdsConfigTrs row, AdRequest request, AdLock lock) {
        this.row = row;
        this.request = request;
        this.lock = lock;
        // A null request already fails here, because Options reads its fields.
        this.options = new Options(request);
    }

    public AdsConfigTrs getAdsConfig() {
        return row;
    }

    public AdRequest getRequest() {
        return request;
    }

    public AdLock getLock() {
        return lock;
    }

    public Options getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "AdConfig{" + row + ", placement=" + request.placementId + "}";
    }
}
