/*
 * Gives empty bodies to the CTAdEventListener callbacks, so the anonymous listeners in the
 * adapters and loaders override only the events they report and ignore the rest. A subclass that
 * calls super on an overridden callback therefore runs no extra code.
 */
package com.dravidor.commerce.cloudtech;

import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.vo.AdsNativeVO;

public class AdEventListenerAdapter implements CTAdEventListener {

    @Override
    public void onAdviewGotAdSucceed(CTNative ad) {

    }

    @Override
    public void onAdviewGotAdFail(CTNative ad) {

    }

    @Override
    public void onAdviewIntoLandpage(CTNative ad) {

    }

    @Override
    public void onStartLandingPageFail(CTNative ad) {

    }

    @Override
    public void onAdviewDismissedLandpage(CTNative ad) {

    }

    @Override
    public void onAdviewClicked(CTNative ad) {

    }

    @Override
    public void onAdviewClosed(CTNative ad) {

    }

    @Override
    public void onAdviewDestroyed(CTNative ad) {

    }

    @Override
    public void onInterstitialLoadSucceed(CTNative ctNative) {
    }

    @Override
    public void onAdsVoGotAdSucceed(AdsNativeVO ad) {

    }

}
