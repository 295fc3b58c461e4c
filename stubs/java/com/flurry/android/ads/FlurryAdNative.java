/*
 * Stand-in for Flurry and its ads (an analytics and ad service that can't be had here): ads are
 * filled with placeholder content and report fetch, display, click and close as the SDK would.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

import adstub.Placeholders;

public class FlurryAdNative {

    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener nativeListener) {
        listener = nativeListener;
    }

    public void fetchAd() {
        Placeholders.post(() -> {
            if (listener != null) listener.onFetched(this);
        });
    }

    public FlurryAdNativeAsset getAsset(String name) {
        // Any name gives an asset in this stub; Flurry gives null for an asset the fetched ad does
        // not have.
        return new FlurryAdNativeAsset(name);
    }

    /** The ad is seen once the view is attached; a tap on it is a click. */
    public void setTrackingView(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClicked(this);
        });
        if (listener != null) listener.onImpressionLogged(this);
    }

    public void destroy() {
        listener = null;
    }
}
