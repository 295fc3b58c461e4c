/*
 * Bundles up to five per-format option objects into one immutable holder, filled through a fluent
 * builder. Each setter stores one object and returns the builder for chaining, and build copies
 * whatever was set into the final fields. The type of each setter's parameter decides which kind
 * it fills, from FacebookBannerConfig as the first to InterstitialAdConfig as the fifth.
 */
package com.dravidor.commerce.config;

import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.config.platform.FacebookBannerConfig;
import com.dravidor.commerce.config.platform.InterstitialAdConfig;
import com.dravidor.commerce.config.platform.NativeAdConfig;
import com.dravidor.commerce.config.platform.UrlListAdConfig;

/**
 * The per-format options of a request; a kind left unset is null.
 */
public class AdConfigSet {

    public final FacebookBannerConfig firstConfigKind;
    public final BannerAdConfig secondConfigKind;
    public final NativeAdConfig thirdConfigKind;
    public final UrlListAdConfig fourthConfigKind;
    public final InterstitialAdConfig fifthConfigKind;

    /**
     * Private, so instances come only from the builder. It copies the builder's references once,
     * so setter calls made later on the same builder do not change a set that is already built.
     */
    private AdConfigSet(AdConfigSetBuilder builder) {
        firstConfigKind = builder.first;
        secondConfigKind = builder.second;
        thirdConfigKind = builder.third;
        fourthConfigKind = builder.fourth;
        fifthConfigKind = builder.fifth;
    }

    /**
     * A builder may be reused: calling a setter again replaces the earlier value, and each call to
     * build returns a new set holding the values current at that moment.
     */
    public static class AdConfigSetBuilder {
        private FacebookBannerConfig first;
        private BannerAdConfig second;
        private NativeAdConfig third;
        private UrlListAdConfig fourth;
        private InterstitialAdConfig fifth;

        public AdConfigSetBuilder setFirstConfigKind(FacebookBannerConfig config) {
            first = config;
            return this;
        }

        public AdConfigSetBuilder setSecondConfigKind(BannerAdConfig config) {
            second = config;
            return this;
        }

        public AdConfigSetBuilder setThirdConfigKind(NativeAdConfig config) {
            third = config;
            return this;
        }

        public AdConfigSetBuilder setFourthConfigKind(UrlListAdConfig config) {
            fourth = config;
            return this;
        }

        public AdConfigSetBuilder setFifthConfigKind(InterstitialAdConfig config) {
            fifth = config;
            return this;
        }

        public AdConfigSet build() {
            return new AdConfigSet(this);
        }
    }
}
