/*
 * Stand-in for Flurry and its ads (an analytics and ad service that can't be had here): ads are
 * filled with placeholder content and report fetch, display, click and close as the SDK would.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import adstub.Placeholders;

public class FlurryAdBanner {

    private final Context context;
    private final ViewGroup container;
    private FlurryAdBannerListener listener;

    /**
     * The ad space is ignored here and fetchAd always reports onFetched; Flurry fetches for the
     * named space and can report onError.
     */
    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
        this.context = context;
        this.container = container;
    }

    public void setListener(FlurryAdBannerListener bannerListener) {
        listener = bannerListener;
    }

    public void fetchAd() {
        Placeholders.post(() -> {
            if (listener != null) listener.onFetched(this);
        });
    }

    /** Puts the placeholder banner into the container; a tap on it is a click. */
    public void displayAd() {
        ImageView banner = new ImageView(context);
        banner.setImageBitmap(Placeholders.image(320, 50));
        banner.setOnClickListener(v -> {
            if (listener != null) listener.onClicked(this);
        });
        container.addView(banner);
        if (listener != null) listener.onRendered(this);
    }

    public void destroy() {
        container.removeAllViews();
        listener = null;
    }
}
