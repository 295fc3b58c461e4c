package com.dravidor.commerce.ads.display;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.AdListener2;

public class VideoPresenter extends AdPresenter {
    public VideoPresenter(AdListener2 adapter, AdInterface adInterface) {
        super(adapter, adInterface);
    }

    /**
     * adInterface must be a VideoAd here, narrower than the FullScreenAd AdPresenter requires.
     */
    @Override
    public void showAd() {
        ((VideoAd) this.adInterface).show();
    }
}
