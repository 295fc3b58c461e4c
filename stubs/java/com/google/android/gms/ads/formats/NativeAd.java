/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Arrays;
import java.util.List;

/** A native ad: placeholder texts and pictures; a tap on a registered view is a click. */
public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    final AdListener listener;
    private final Image picture;
    private final Image smallPicture;

    NativeAd(AdListener listener, Image picture, Image smallPicture) {
        this.listener = listener;
        this.picture = picture;
        this.smallPicture = smallPicture;
    }

    Image small() {
        return smallPicture;
    }

    public List<Image> getImages() {
        return Arrays.asList(picture);
    }

    /**
     * Headline, body and call to action are fixed texts in this stub; Google Mobile Ads returns
     * the texts of the ad served.
     */
    public CharSequence getHeadline() {
        return "Placeholder ad";
    }

    public CharSequence getBody() {
        return "An ad of the stand-in network";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }

    void click() {
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
    }
}
