/*
 * Stand-in for the CloudTech ad SDK (an ad service that can't be had here): requests are filled
 * with placeholder ads that report load, click and close as the SDK would.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import adstub.Placeholders;

public class CTService {

    public static void init(Context context, String slotId) {
    }

    private static void fill(final CTNative ad, final CTAdEventListener listener) {
        Placeholders.post(() -> {
            ad.markLoaded();
            listener.onAdviewGotAdSucceed(ad);
        });
    }

    /** A banner: the placeholder picture in the ad view. */
    public static void getBanner(String slotId, boolean isTest, Context context, CTAdEventListener listener) {
        CTNative ad = new CTNative(context, listener);
        ImageView picture = new ImageView(context);
        picture.setImageBitmap(Placeholders.image(320, 50));
        ad.addView(picture);
        fill(ad, listener);
    }

    public static void preloadInterstitial(String slotId, boolean isFullScreen, boolean isTest, Context context,
                                           final CTAdEventListener listener) {
        final CTNative ad = new CTNative(context, listener);
        Placeholders.post(() -> {
            ad.markLoaded();
            listener.onInterstitialLoadSucceed(ad);
            listener.onAdviewGotAdSucceed(ad);
        });
    }

    public static void showInterstitial(final CTNative ad) {
        Placeholders.showFullScreen(ad.getContext(), "Interstitial ad", () -> ad.listener.onAdviewClosed(ad));
    }

    public static void closeInterstitial(CTNative ad) {
    }

    public static void getAdvanceNative(String slotId, Context context, CTImageRatioType ratio, CTAdEventListener listener) {
        fill(new CTAdvanceNative(context, listener), listener);
    }

    public static void getAdvanceNativeByKeywords(String slotId, Context context, CTImageRatioType ratio, CTAdsCat cat,
                                                  List<String> keywords, CTAdEventListener listener) {
        fill(new CTAdvanceNative(context, listener), listener);
    }
}
