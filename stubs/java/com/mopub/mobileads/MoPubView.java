/*
 * Stand-in for MoPub (an ad service that can't be had here): its logging and checks, and an image loader that draws a placeholder picture instead of fetching one.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    public MoPubView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
