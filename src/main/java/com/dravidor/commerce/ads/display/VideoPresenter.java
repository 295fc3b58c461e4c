/*
 * Presenter whose showAd requires a VideoAd and calls its show; any other AdInterface type throws
 * ClassCastException there.
 */
package com.dravidor.commerce.ads.display;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.BehaveListener;

public class VideoPresenter extends AdPresenter {
    public VideoPresenter(BehaveListener behaveListener, AdInterface adInterface) {
        super(behaveListener, adInterface);
    }

    @Override
    public void showAd() {
        ((VideoAd) this.adInterface).show();
    }
}
