/*
 * Registers only the call-to-action view of a native content or app-install ad, then attaches the
 * ad; the other asset views stay unregistered.
 */
package com.dravidor.commerce.nativead.admob;

import android.view.ViewGroup;

import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class CtaOnlyBinder extends NativeAdBinder {

    public CtaOnlyBinder(ViewGroup container, ViewBinderConfig config, Object adObject) {
        super(container, config, adObject);
    }

    @Override
    public void bindViews() {
        // The two checks are separate ifs, but an ad object can match only one of them; an object
        // of neither type binds nothing, and adView is null in that case.
        if (adObject instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) adObject;
            NativeContentAdView contentAdView = (NativeContentAdView) adView;
            contentAdView.setCallToActionView(ctaView);
            contentAdView.setNativeAd(contentAd);
        }

        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) adObject;
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
            appInstallAdView.setCallToActionView(ctaView);
            appInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
