/*
 * Stand-in for Facebook Audience Network (an ad service that can't be had here): only the members the app calls; nothing in this build loads a Facebook ad.
 */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {

    /**
     * Registration does nothing here, so the views get no click or impression handling, unlike
     * Audience Network, which makes them the clickable ad.
     */
    public void registerViewForInteraction(View container, List<View> views) {
    }

    public void destroy() {
    }
}
