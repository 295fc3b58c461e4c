/*
 * Picks an ad class by the type code of an AdConfig and starts that ad's load, or signals the
 * config's lock when no class fits. load relies on createAd for the choice, so a new type needs
 * only a new case in createAd.
 */
package com.dravidor.commerce.e.flurry;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdProvider;
import com.dravidor.commerce.config.AdConfig;

public class FlurryAdFactory implements AdProvider {


    @Override
    public void load(AdConfig config, AdLoadListener listener) {
        AdInterface ad = createAd(config);
        // An unknown type ends the attempt as an error, so that the waterfall goes on.
        if (ad != null) {
            ad.loadAd(listener);
        } else {
            // The listener gets no call in this case; only the lock learns of the failure.
            config.getLock().notifyError();
        }
    }

    /**
     * Type codes follow AdInfoBean: 2 interstitial, 3 native, 1 and 5 banner. Any other type
     * returns null.
     */
    public AdInterface createAd(AdConfig config) {
        // Only the type decides the class; the ad source and the unit id are not looked at here.
        final int adType = config.getAdsConfig().getAdType();
        AbstractAd flurryAd;
        switch (adType) {
            case 2:
                flurryAd = new FlurryInterstitialAd(config);
                break;
            case 3:
                flurryAd = new FlurryNativeAd(config);
                break;
            case 1:
            case 5:
                flurryAd = new FlurryBannerAd(config);
                break;
            default:
                flurryAd = null;

        }

        return flurryAd;
    }
}
