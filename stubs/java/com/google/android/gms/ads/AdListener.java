/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
