/*
 * Adapts a Facebook native ad to NativeAdAssets. The two image-loading methods delegate to shared
 * helpers, while every asset getter returns null. Callers must therefore cope with a missing
 * title, body, call to action, advertiser, icon, main image and AdChoices icon.
 */
package com.dravidor.commerce.ads.facebook;

import android.widget.ImageView;

import com.dravidor.commerce.ads.NativeAdAssets;
import com.dravidor.commerce.ads.NativeAdBase;
import com.dravidor.commerce.ads.NativeImageLoader;
import com.dravidor.commerce.ads.NativeViewHelper;
import com.facebook.ads.NativeAd;

/**
 * A Facebook native ad as NativeAdAssets. The ad gives this build no texts or pictures, so the
 * views stay empty.
 */
public class FacebookNativeWrapper implements NativeAdAssets {

    private final NativeAd nativeAd;

    public FacebookNativeWrapper(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void loadImage(ImageView imageView, NativeAdBase.NativeImageInfo image) {
        // Takes the same two arguments as the next overload in reverse order. This one sets the
        // image through NativeViewHelper, while the other goes through NativeImageLoader.
        NativeViewHelper.setImageSafely(imageView, image);
    }

    @Override
    public void loadImage(NativeAdBase.NativeImageInfo image, ImageView imageView) {
        NativeImageLoader.loadImage(image, imageView);
    }

    @Override
    public NativeAdBase.NativeImageInfo getIcon() {
        return null;
    }

    @Override
    public NativeAdBase.NativeImageInfo getMainImage() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public NativeAdBase.NativeImageInfo getAdChoicesIcon() {
        return null;
    }
}
