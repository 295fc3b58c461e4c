/*
 * Binds a native content or app-install ad so that the whole container serves as its
 * call-to-action view; NativeAdBinder has already chosen the ad view type.
 */
package com.dravidor.commerce.nativead.admob;

import android.view.ViewGroup;

import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class CallToActionBinder extends NativeAdBinder {

    public CallToActionBinder(ViewGroup container, ViewBinderConfig config, Object adObject) {
        super(container, config, adObject);
    }
    @Override
    public void bindViews() {
        // Unlike CtaOnlyBinder, this registers the container itself rather than ctaView, so the
        // full area is the click target. The cast matches because the base constructor built
        // adView from the same instanceof test.
        if (adObject instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) adObject;
            NativeContentAdView contentAdView = (NativeContentAdView) adView;
            contentAdView.setCallToActionView(container);
            contentAdView.setNativeAd(contentAd);
        }

        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) adObject;
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
            appInstallAdView.setCallToActionView(container);
            appInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
