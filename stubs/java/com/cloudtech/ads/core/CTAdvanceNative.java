/*
 * Stand-in for the CloudTech ad SDK (an ad service that can't be had here): requests are filled
 * with placeholder ads that report load, click and close as the SDK would.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A native ad: placeholder texts and image urls; the registered area is clickable. */
public class CTAdvanceNative extends CTNative {

    CTAdvanceNative(Context context, CTAdEventListener listener) {
        super(context, listener);
    }

    public String getIconUrl() {
        return "stub://cloudtech/icon?w=50&h=50";
    }

    public String getImageUrl() {
        return "stub://cloudtech/image?w=240&h=120";
    }

    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDesc() {
        return "An ad of the stand-in network";
    }

    public String getButtonStr() {
        return "Open";
    }

    public String getAdChoiceIconUrl() {
        return "stub://cloudtech/adchoices?w=30&h=30";
    }

    /** Takes the app's ad layout in as its content. */
    public void addADLayoutToADContainer(View adLayout) {
        if (adLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }
        addView(adLayout);
    }

    public void registeADClickArea(View area) {
        area.setOnClickListener(v -> listener.onAdviewClicked(this));
    }
}
