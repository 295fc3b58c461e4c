package com.dravidor.commerce.e.flurry;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdProvider;
import com.dravidor.commerce.config.AdConfig;

public class FlurryAdFactory implements AdProvider {


    @Override
    public void load(AdConfig cfgs, AdLoadListener listener) {
        AdInterface ad = createAd(cfgs);
        // An unknown type ends the attempt as an error, so that the waterfall goes on.
        if (ad != null) {
            ad.loadAd(listener);
        } else {
            cfgs.getLock().notifyError();
        }
    }

    /**
     * Type codes follow AdInfoBean: 2 interstitial, 3 native, 1 and 5 banner. Any other type
     * returns null.
     */
    public AdInterface createAd(AdConfig cfgs) {
        final int adType = cfgs.getAdsConfigTrs().getAdType();
        AbstractAd mopubAd;
        switch (adType) {
            case 2:
                mopubAd = new FlurryInterstitialAd(cfgs);
                break;
            case 3:
                mopubAd = new FlurryNativeAd(cfgs);
                break;
            case 1:
            case 5:
                mopubAd = new FlurryBannerAd(cfgs);
                break;
            default:
                mopubAd = null;

        }

        return mopubAd;
    }
}
