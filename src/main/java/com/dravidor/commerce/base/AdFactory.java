/*
 * Builds ad loaders from a config and sends a load to the provider that matches the config's
 * numeric ad source. create bundles the ads config, request and lock into an AdConfig for a new
 * AdLoader. load picks a provider by source ids 1 to 5 and gives it the config and listener.
 */
package com.dravidor.commerce.base;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.AdLoader;
import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.AdRequest;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.admob.AdmobAdFactory;
import com.dravidor.commerce.cloudtech.CloudTechAdFactory;
import com.dravidor.commerce.e.flurry.FlurryAdFactory;
import com.dravidor.commerce.platform.interstitial.InterstitialAdHandler;
import com.dravidor.commerce.platform.reward.RewardAdHandler;

/***
 * ADSDK 内部广告工厂
 */
public class AdFactory {

    /**
     * The lock passed here is the one config.getLock returns, which load and AbstractAd later
     * signal.
     */
    public static AdLoader create(AdsConfigTrs adsConfig, AdRequest adRequest, AdLock mutex) {
        AdConfig config = new AdConfig(adsConfig, adRequest, mutex);
        return new AdLoader(config);
    }

    public static void load(AdConfig info, AdLoadListener adLoadListener) {
        // An unknown source gives no provider. Nothing is loaded then; the attempt ends as an
        // error so that the waterfall goes on.
        AdProvider handler = createHandlerByType(info);
        if (handler != null) {
            handler.load(info, adLoadListener);
        } else {
            info.getLock().notifyError();
        }
    }

    // picks the provider by the ad source id of the config
    private static AdProvider createHandlerByType(AdConfig info) {
        AdProvider handler = null;
        // Any id outside 1 to 5 falls through the switch and leaves handler null.
        switch (info.getAdsConfig().getAdSource()) {
            case 1:
                handler = new AdmobAdFactory();
                break;
            case 2:
                handler = new InterstitialAdHandler();
                break;
            case 3:
                handler = new RewardAdHandler();
                break;
            case 4:
                handler = new CloudTechAdFactory();
                break;
            case 5:
                handler = new FlurryAdFactory();
                break;
        }
        return handler;
    }

}
