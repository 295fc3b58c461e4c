/*
 * Value object for one ad load. The builder collects the context, placement id and listener, an
 * optional timeout and a required AdConfigSet, and build copies all of them into a new AdRequest.
 * The per-format configs are copied one by one out of the set's numbered fields, so the request
 * never holds the set itself. AdConfig.Options later reads the banner, URL-list and interstitial
 * configs from these public fields.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.adfilter.AdRuleMatcher;
import com.dravidor.commerce.config.AdConfigSet;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.config.platform.FacebookBannerConfig;
import com.dravidor.commerce.config.platform.InterstitialAdConfig;
import com.dravidor.commerce.config.platform.NativeAdConfig;
import com.dravidor.commerce.config.platform.UrlListAdConfig;
import com.dravidor.commerce.placeholder.PlaceholderAd;

/**
 * Holds the context, listener and placement, plus per-format options copied from the builder's
 * AdConfigSet.
 */
public class AdRequest {
    public final AdContext context;
    public final AdLoadListener listener;
    /**
     * Expected as prefix_number; AdManager parses the number after the first underscore.
     */
    public final String placementId;
    /**
     * Not final, unlike the identity fields above, so code holding a request can still change its
     * timeout after build.
     */
    public long timeoutMillis;

    public FacebookBannerConfig facebookBannerConfig;
    public BannerAdConfig bannerAdConfig;

    public NativeAdConfig nativeAdConfig;
    public UrlListAdConfig urlListAdConfig;
    public InterstitialAdConfig interstitialAdConfig;

    public PlaceholderAd placeholderAd;
    public AdRuleMatcher simFilter;

    /**
     * options must be set before build, otherwise reading its fields throws NullPointerException.
     */
    private AdRequest(AdRequestBuilder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.placementId = builder.placementId;
        this.timeoutMillis = builder.timeoutMillis;
        // The set's numbered fields map in order: first to Facebook banner, second to banner,
        // third to native, fourth to URL list and fifth to interstitial.
        this.facebookBannerConfig = builder.options.firstConfigKind;
        this.bannerAdConfig = builder.options.secondConfigKind;
        this.nativeAdConfig = builder.options.thirdConfigKind;
        this.urlListAdConfig = builder.options.fourthConfigKind;
        this.interstitialAdConfig = builder.options.fifthConfigKind;
        this.placeholderAd = builder.placeholderAd;
        this.simFilter = builder.simFilter;
    }


    public static class AdRequestBuilder {
        private AdContext context;
        private AdLoadListener listener;
        private String placementId;

        /**
         * A default timeout of 5000 ms applies unless setTimeout is called.
         */
        private long timeoutMillis = 5000;
        private AdConfigSet options;

        private PlaceholderAd placeholderAd;
        private AdRuleMatcher simFilter;


        /**
         * Sets the three values every request needs. setOptions must still be called before build,
         * because the private constructor reads the set's fields.
         */
        public AdRequestBuilder(AdContext context, String placementId, AdLoadListener listener) {
            this.context = context;
            this.listener = listener;
            this.placementId = placementId;
        }


        /**
         * Keeps the set by reference and reads its configs only when build runs, so changes made
         * to the set before build are picked up.
         */
        public AdRequestBuilder setOptions(AdConfigSet options) {
            this.options = options;
            return this;
        }

        public AdRequestBuilder setTimeout(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /**
         * Each call makes a fresh AdRequest from the builder's current values, so one builder can
         * produce several requests.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }


}
