/*
 * Registers just the main image view with the matching native ad view and attaches the ad; no
 * call-to-action view is set.
 */
package com.dravidor.commerce.nativead.admob;

import android.view.ViewGroup;

import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class ImageOnlyBinder extends NativeAdBinder {

    public ImageOnlyBinder(ViewGroup container, ViewBinderConfig config, Object adObject) {
        super(container, config, adObject);
    }

    @Override
    public void bindViews() {
        // The image view comes from the main image id in the config; if that id is not in the
        // container, null is passed here.
        if (adObject instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) adObject;
            NativeContentAdView contentAdView = (NativeContentAdView) adView;
            contentAdView.setImageView(imageView);
            contentAdView.setNativeAd(contentAd);
        }
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) adObject;
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
            appInstallAdView.setImageView(imageView);
            appInstallAdView.setNativeAd(appInstallAd);
        }
    }
}
