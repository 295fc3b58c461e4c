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
    public final AdContext config;
    public final AdLoadListener listener;
    /**
     * Expected as prefix_number; AdManager parses the number after the first underscore.
     */
    public final String placementId;
    public long timeoutMillis;

    public FacebookBannerConfig loaderOptions;
    public BannerAdConfig filterOptions;

    public NativeAdConfig clickOptions;
    public UrlListAdConfig viewOptions;
    public InterstitialAdConfig cacheOptions;

    public PlaceholderAd adData;
    public AdRuleMatcher simFilter;

    /**
     * options must be set before build, otherwise reading its fields throws NullPointerException.
     */
    private AdRequest(AdRequestBuilder builder) {
        this.config = builder.config;
        this.listener = builder.listener;
        this.placementId = builder.placementId;
        this.timeoutMillis = builder.timeoutMillis;
        this.loaderOptions = builder.options.firstConfigKind;
        this.filterOptions = builder.options.secondConfigKind;
        this.clickOptions = builder.options.thirdConfigKind;
        this.viewOptions = builder.options.fourthConfigKind;
        this.cacheOptions = builder.options.fifthConfigKind;
        this.adData = builder.adData;
        this.simFilter = builder.simFilter;
    }


    public static class AdRequestBuilder {
        private AdContext config;
        private AdLoadListener listener;
        private String placementId;

        /**
         * A default timeout of 5000 ms applies unless setTimeout is called.
         */
        private long timeoutMillis = 5000;
        private AdConfigSet options;

        private PlaceholderAd adData;
        private AdRuleMatcher simFilter;


        public AdRequestBuilder(AdContext config, String placementId, AdLoadListener listener) {
            this.config = config;
            this.listener = listener;
            this.placementId = placementId;
        }


        public AdRequestBuilder setOptions(AdConfigSet options) {
            this.options = options;
            return this;
        }

        public AdRequestBuilder setTimeout(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }


}
