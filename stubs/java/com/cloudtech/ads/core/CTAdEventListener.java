/*
 * Stand-in for the CloudTech ad SDK (an ad service that can't be had here): requests are filled
 * with placeholder ads that report load, click and close as the SDK would.
 */
package com.cloudtech.ads.core;

import com.cloudtech.ads.vo.AdsNativeVO;

public interface CTAdEventListener {
    void onAdviewGotAdSucceed(CTNative ad);

    void onAdviewGotAdFail(CTNative ad);

    void onAdviewIntoLandpage(CTNative ad);

    void onStartLandingPageFail(CTNative ad);

    void onAdviewDismissedLandpage(CTNative ad);

    void onAdviewClicked(CTNative ad);

    void onAdviewClosed(CTNative ad);

    void onAdviewDestroyed(CTNative ad);

    void onInterstitialLoadSucceed(CTNative ad);

    void onAdsVoGotAdSucceed(AdsNativeVO vo);
}
