/*
 * Registers the logo, call-to-action and main image views with the matching native ad view, then
 * attaches the ad; headline and body are left out.
 */
package com.dravidor.commerce.nativead.admob;

import android.view.ViewGroup;

import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class LogoImageBinder extends NativeAdBinder {

    public LogoImageBinder(ViewGroup container, ViewBinderConfig config, Object adObject) {
        super(container, config, adObject);
    }

    @Override
    public void bindViews() {
        if (adObject instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) adObject;
            NativeContentAdView contentAdView = (NativeContentAdView) adView;
            contentAdView.setLogoView(logoView);
            contentAdView.setCallToActionView(ctaView);
            contentAdView.setImageView(imageView);
            contentAdView.setNativeAd(contentAd);
        }

        // For app-install ads logoView is registered through setIconView, while the content branch
        // above registers it through setLogoView.
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) adObject;
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
            appInstallAdView.setIconView(logoView);
            appInstallAdView.setCallToActionView(ctaView);
            appInstallAdView.setImageView(imageView);
            appInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
