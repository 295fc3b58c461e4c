/*
 * Pairs a parsed ad object with the AdConfig it was loaded from. The constructor copies the ad
 * source, ad type and unit id out of the config's AdsConfigTrs once, and the getters return those
 * copies. toString prints both objects and the copied values for logging.
 */
package com.dravidor.commerce.e.binding;

import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;

/**
 *  存储广告的信息对象和原始广告对象
 */

public class AdInfoBean {
    private final AdConfig adsConfigWrapper;
    private final Object ad;
    /**
     * 广告平台<p>
     */
    private int adSource;
    /**
     * 广告类型:<p>
     * 2:插屏|3:原生|1,5:banner
     */
    private int adType;
    /**
     * 广告 id
     */
    private String adUnitId;

    /**
     *
     * @param adsConfigWrapper  原始的广告信息
     * @param ad 解析后的广告对象
     */
    public AdInfoBean(AdConfig adsConfigWrapper, Object ad) {
        this.adsConfigWrapper = adsConfigWrapper;
        this.ad = ad;
        // adsConfigWrapper and its getAdsConfig() result must both be non-null, or construction
        // throws NullPointerException. Because the three values are read only here, later changes
        // to the config do not show through the getters.
        AdsConfigTrs config = adsConfigWrapper.getAdsConfig();
        this.adSource =  config.getAdSource();
        this.adType = config.getAdType();
        this.adUnitId = config.getAdUnitId();
    }

    /**
     * 获取广告平台
     */
    public int getAdSource() {
        return adSource;
    }

    /**
     * 获取广告类型
     */
    public int getAdType() {
        return adType;
    }

    /**
     * 获取广告Unit Id
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 获取广告对象
     */
    public Object getAd() {
        return ad;
    }


    @Override
    public String toString() {
        return "AdInfoBean{" +
                "mAdsConfigWrapper=" + adsConfigWrapper +
                ", mAd=" + ad +
                ", adSource=" + adSource +
                ", adType=" + adType +
                ", mAdUnitId='" + adUnitId + '\'' +
                '}';
    }
}
