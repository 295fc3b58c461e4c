/*
 * Forwards display and destroy to the wrapped AdInterface without hosting any view, unlike
 * AdContainerView.
 */
package com.dravidor.commerce.ads.display;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.BehaveListener;

public class AdPresenter implements AdDisplayable {
    protected BehaveListener behaveListener;

    protected final AdInterface adInterface;

    public AdPresenter(BehaveListener behaveListener, AdInterface adInterface) {
        this.behaveListener = behaveListener;
        this.adInterface = adInterface;
    }

    @Override
    public void display() {
        this.adInterface.display();
    }

    @Override
    public void destroy() {
        adInterface.destroy();
    }

    /**
     * Requires adInterface to be a FullScreenAd; any other type throws ClassCastException.
     */
    public void showAd() {
        ((FullScreenAd) this.adInterface).show();
    }
}
