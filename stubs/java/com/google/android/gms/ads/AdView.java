/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.ImageView;

import adstub.Placeholders;

/** A banner: the placeholder picture at the ad size; a tap opens the ad and leaves the app. */
public class AdView extends ImageView {

    private AdSize adSize = AdSize.BANNER;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdLeftApplication();
            }
        });
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    /**
     * The id is ignored here and loadAd works without it, while Google Mobile Ads throws
     * IllegalStateException when loadAd runs with no ad unit id set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        Placeholders.post(() -> {
            setImageBitmap(Placeholders.image(adSize.width, adSize.height));
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        listener = null;
        setImageDrawable(null);
    }
}
