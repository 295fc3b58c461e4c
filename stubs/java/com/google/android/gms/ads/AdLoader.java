/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import adstub.Placeholders;

/** Loads one native ad: a content ad when a content listener is set, else an app-install ad. */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(PublisherAdRequest request) {
        Placeholders.post(() -> {
            AdListener listener = builder.adListener;
            NativeAd.Image picture = image(builder.context, "picture", 1200, 628);
            NativeAd.Image small = image(builder.context, "icon", 128, 128);
            // When both listeners are set, this stub always delivers a content ad, while Google
            // Mobile Ads delivers whichever format the server fills.
            if (builder.contentListener != null) {
                builder.contentListener.onContentAdLoaded(new NativeContentAd(listener, picture, small));
            } else if (builder.installListener != null) {
                builder.installListener.onAppInstallAdLoaded(new NativeAppInstallAd(listener, picture, small));
            }
            if (listener != null) listener.onAdLoaded();
        });
    }

    private static NativeAd.Image image(final Context context, final String name, final int width, final int height) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return Placeholders.drawable(context, width, height);
            }

            @Override
            public Uri getUri() {
                return Uri.parse("stub://admob/" + name + "?w=" + width + "&h=" + height);
            }
        };
    }

    public static class Builder {
        private final Context context;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) throw new NullPointerException("context");
            this.context = context;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        /**
         * The options are dropped here, so images always carry a drawable; Google Mobile Ads
         * leaves getDrawable null when image URLs are requested.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
