/*
 * Registers only the call-to-action and main image views with the matching native ad view, then
 * attaches the ad; logo, headline and body are left unregistered.
 */
package com.dravidor.commerce.nativead.admob;

import android.view.ViewGroup;

import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class ImageCtaBinder  extends NativeAdBinder {

    public ImageCtaBinder(ViewGroup container, ViewBinderConfig config, Object adObject) {
        super(container, config, adObject);
    }

    @Override
    public void bindViews() {
        // adView is null only for an ad of neither type, and then neither instanceof test passes,
        // so the casts and calls below never reach it.
        if (adObject instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) adObject;
            NativeContentAdView contentAdView = (NativeContentAdView) adView;
            contentAdView.setCallToActionView(ctaView);
            contentAdView.setImageView(imageView);
            contentAdView.setNativeAd(contentAd);
        }
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) adObject;
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
            appInstallAdView.setCallToActionView(ctaView);
            appInstallAdView.setImageView(imageView);
            appInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
