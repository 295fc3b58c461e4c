/*
 * Registers all five asset views (logo, headline, body, call to action and main image) with the
 * native ad view that matches the ad's class, then attaches the ad.
 */
package com.dravidor.commerce.nativead.admob;

import android.view.ViewGroup;

import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class FullNativeBinder extends NativeAdBinder {

    public FullNativeBinder(ViewGroup container, ViewBinderConfig config, Object adObject) {
        super(container, config, adObject);
    }

    @Override
    public void bindViews() {
        // setNativeAd is called last, once every asset view is registered with the ad view.
        if (adObject instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) adObject;
            NativeContentAdView contentAdView = (NativeContentAdView) adView;
            contentAdView.setLogoView(logoView);
            contentAdView.setHeadlineView(headlineView);
            contentAdView.setBodyView(bodyView);
            contentAdView.setCallToActionView(ctaView);
            contentAdView.setImageView(imageView);
            contentAdView.setNativeAd(contentAd);
        }

        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) adObject;
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
            // App-install ads take logoView through setIconView, while content ads take it through
            // setLogoView.
            appInstallAdView.setIconView(logoView);
            appInstallAdView.setHeadlineView(headlineView);
            appInstallAdView.setBodyView(bodyView);
            appInstallAdView.setCallToActionView(ctaView);
            appInstallAdView.setImageView(imageView);
            appInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
