/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads;

import android.content.Context;

import adstub.Placeholders;

/** An interstitial: shown as a full-screen placeholder; closing it reports onAdClosed. */
public class InterstitialAd {

    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        Placeholders.post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    /**
     * The placeholder is shown even before a load finishes, while Google Mobile Ads shows nothing
     * until the interstitial has loaded.
     */
    public void show() {
        if (listener != null) listener.onAdOpened();
        Placeholders.showFullScreen(context, "Interstitial ad", () -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
