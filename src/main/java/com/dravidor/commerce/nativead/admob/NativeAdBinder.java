/*
 * Base for the AdMob binders: it picks NativeContentAdView or NativeAppInstallAdView by the ad
 * object's class and nests the container inside it; subclasses then register views in bindViews.
 */
package com.dravidor.commerce.nativead.admob;

import android.view.ViewGroup;

import com.dravidor.commerce.nativead.NativeAdHolder;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public abstract class NativeAdBinder extends NativeAdHolder{
    protected ViewGroup adView;
    protected final Object adObject;

    public NativeAdBinder(ViewGroup container, ViewBinderConfig config, Object adObject){
        super(container,config);
        this.adObject = adObject;
        if (adObject instanceof NativeContentAd) {
            adView = new NativeContentAdView(container.getContext());
        } else if (adObject instanceof NativeAppInstallAd) {
            adView = new NativeAppInstallAdView(container.getContext());
        }
        // For any other ad object adView stays null, the container is not wrapped, and getAdView
        // returns null.
        if (adView != null){
            // addView throws if the container already has a parent, so the container must not yet
            // be attached to a layout.
            adView.addView(container);
        }
    }

    public ViewGroup getAdView() {
        return adView;
    }

}
