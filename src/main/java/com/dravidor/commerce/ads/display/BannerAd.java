/*
 * Base for banner ads: fixes the reported ad type to BANNER and leaves loading and display to
 * subclasses.
 */
package com.dravidor.commerce.ads.display;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.config.AdConfig;

public abstract class BannerAd extends AbstractAd {
    public BannerAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public AdInterface.ADTYPE getAdType() {
        return AdInterface.ADTYPE.BANNER;
    }
}
