/*
 * CloudTech's AdProvider. createAd maps a row's ad type to an adapter, and load starts that
 * adapter's load. When a type has no adapter, load instead reports an error on the config's lock.
 */
package com.dravidor.commerce.cloudtech;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.cloudtech.advance.AdvanceNativeAdapter;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdProvider;
import com.dravidor.commerce.config.AdConfig;

public class CloudTechAdFactory implements AdProvider {

    @Override
    public void load(AdConfig adConfig, AdLoadListener adLoadListener) {
        AdInterface realAd = createAd(adConfig);
        // An unknown type ends the attempt as an error, so that the waterfall goes on.
        if (realAd != null) {
            realAd.loadAd(adLoadListener);
        } else {
            adConfig.getLock().notifyError();
        }
    }

    /**
     * Types 1 and 5 both give a banner, 2 gives an interstitial and 3 gives an advanced native ad.
     * Any other type returns null.
     */
    public AdInterface createAd(AdConfig adConfig) {
        AbstractAd realAd = null;
        switch (adConfig.getAdsConfig().getAdType()) {
            case 1:
            case 5:
                // There is no case for type 4 here, unlike AdmobAdFactory, so a type-4 row ends
                // through the lock's notifyError.
                realAd = new BannerAdapter(adConfig);
                break;
            case 2:
                realAd = new InterstitialAdapter(adConfig);
                break;
            case 3:
                realAd = new AdvanceNativeAdapter(adConfig);
                break;
        }
        return realAd;
    }
}
