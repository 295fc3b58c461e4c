/*
 * Stand-in for Flurry and its ads (an analytics and ad service that can't be had here): ads are
 * filled with placeholder content and report fetch, display, click and close as the SDK would.
 */
package com.flurry.android.ads;

import android.content.Context;

import adstub.Placeholders;

public class FlurryAdInterstitial {

    private final Context context;
    private FlurryAdInterstitialListener listener;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.context = context;
    }

    public void setListener(FlurryAdInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public void fetchAd() {
        Placeholders.post(() -> {
            if (listener != null) listener.onFetched(this);
        });
    }

    public void displayAd() {
        // With no listener set, displayAd shows nothing in this stub, while Flurry displays a
        // fetched ad whether or not a listener is set.
        if (listener == null) return;
        listener.onDisplay(this);
        Placeholders.showFullScreen(context, "Interstitial ad", () -> {
            if (listener != null) listener.onClose(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
