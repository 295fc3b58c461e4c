/*
 * Base for full-screen ads: reports FULL_SCREEN and requires subclasses to implement show, which
 * both display and AdPresenter.showAd end up calling.
 */
package com.dravidor.commerce.ads.display;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.config.AdConfig;

public abstract class FullScreenAd extends AbstractAd {
    public FullScreenAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public AdInterface.ADTYPE getAdType() {
        return AdInterface.ADTYPE.FULL_SCREEN;
    }

    public abstract void show();

    /** A full-screen ad is displayed by showing it. */
    @Override
    public void display() {
        show();
    }
}
