/*
 * Stand-in for Facebook Audience Network (an ad service that can't be had here): only the members the app calls; nothing in this build loads a Facebook ad.
 */
package com.facebook.ads;

public class InterstitialAd {

    /**
     * show does nothing in this stub and no ad appears, unlike Audience Network, where it displays
     * a loaded interstitial.
     */
    public void show() {
    }

    public void destroy() {
    }
}
