/*
 * Stand-in for the CloudTech ad SDK (an ad service that can't be had here): requests are filled
 * with placeholder ads that report load, click and close as the SDK would.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.widget.FrameLayout;

/** A loaded ad: a view group that holds what it shows; a tap on it is a click. */
public class CTNative extends FrameLayout {

    final CTAdEventListener listener;
    private boolean loaded;

    CTNative(Context context, CTAdEventListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> listener.onAdviewClicked(this));
    }

    void markLoaded() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getErrorsMsg() {
        return loaded ? "" : "not loaded";
    }
}
