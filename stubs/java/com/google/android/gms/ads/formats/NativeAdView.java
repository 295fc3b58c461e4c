/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The view an ad is shown in: its asset views become clickable once the ad is set. */
public abstract class NativeAdView extends FrameLayout {

    private final List<View> assetViews = new ArrayList<>();

    NativeAdView(Context context) {
        super(context);
    }

    void addAsset(View view) {
        if (view != null) assetViews.add(view);
    }

    public void setHeadlineView(View view) {
        addAsset(view);
    }

    public void setBodyView(View view) {
        addAsset(view);
    }

    public void setCallToActionView(View view) {
        addAsset(view);
    }

    public void setImageView(View view) {
        addAsset(view);
    }

    public void setNativeAd(final NativeAd ad) {
        for (View view : assetViews) {
            view.setOnClickListener(v -> ad.click());
        }
    }
}
