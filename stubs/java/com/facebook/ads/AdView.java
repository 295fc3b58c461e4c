/*
 * Stand-in for Facebook Audience Network (an ad service that can't be had here): only the members the app calls; nothing in this build loads a Facebook ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
