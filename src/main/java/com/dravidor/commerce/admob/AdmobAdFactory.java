/*
 * AdMob's AdProvider. It maps a row's ad type to an AdMob ad class and starts that ad's load with
 * the caller's listener.
 */
package com.dravidor.commerce.admob;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdProvider;
import com.dravidor.commerce.config.AdConfig;

/**
 * 管理admob广告
 */
public class AdmobAdFactory implements AdProvider {

    @Override
    public void load(AdConfig config, AdLoadListener listener) {
        // createAd returns null for ad types it does not map, so only mapped types may reach this
        // call.
        createAd(config).loadAd(listener);
    }

    /**
     * Only constructs the ad; the load begins when load calls loadAd on it.
     */
    public AdInterface createAd(AdConfig config) {
        AbstractAd ad = null;
        // Types 1 and 5 both give a banner, and AdmobBannerAd sizes type 5 as a medium rectangle.
        // Any other type returns null.
        switch (config.getAdsConfig().getAdType()) {// 根据广告位类型创建对应广告对象
            case 1:
            case 5:
                ad = new AdmobBannerAd(config);
                break;
            case 2:
                ad = new AdmobInterstitial(config);
                break;
            case 3:
                ad = new AdmobNativeAd(config);
                break;
            case 4:
                // Type 4 is mapped here to a video ad, while CloudTechAdFactory has no case for
                // it.
                ad = new AdmobVideoAd(config);
                break;
        }
        return ad;
    }
}
