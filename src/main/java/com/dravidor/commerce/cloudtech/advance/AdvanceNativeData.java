/*
 * Exposes a loaded CTNative as NativeAdAssets by casting it to CTAdvanceNative and reading its
 * fields on each call. The image getters wrap the SDK URLs in NativeImageInfo with fixed sizes: 50
 * by 50 for the icon, 240 by 120 for the main image and 30 by 30 for the AdChoices icon. The two
 * loadImage overloads differ in argument order and behaviour: one fetches through
 * NativeImageLoader, the other sets the image through NativeViewHelper.
 */
package com.dravidor.commerce.cloudtech.advance;

import android.widget.ImageView;

import com.dravidor.commerce.ads.NativeAdAssets;
import com.dravidor.commerce.ads.NativeAdBase;
import com.dravidor.commerce.ads.NativeImageLoader;
import com.dravidor.commerce.ads.NativeViewHelper;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;

public class AdvanceNativeData implements NativeAdAssets {

    private final CTAdvanceNative nativeAd;

    public CTAdvanceNative getNativeAd() {
        return nativeAd;
    }

    public AdvanceNativeData(CTNative nativeAd) {
        // The cast throws ClassCastException at construction if the ad is not a CTAdvanceNative,
        // so the ad must come from an advanced native request.
        this.nativeAd = (CTAdvanceNative) nativeAd;
    }

    @Override
    public NativeAdBase.NativeImageInfo getIcon() {
        return new NativeAdBase.NativeImageInfo(nativeAd.getIconUrl(), 50, 50);
    }

    @Override
    public NativeAdBase.NativeImageInfo getMainImage() {
        return new NativeAdBase.NativeImageInfo(nativeAd.getImageUrl(), 240, 120);
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getBody() {
        return nativeAd.getDesc();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getButtonStr();
    }

    @Override
    public String getAdvertiser() {
        // The network names no advertiser.
        return null;
    }

    @Override
    public NativeAdBase.NativeImageInfo getAdChoicesIcon() {
        return new NativeAdBase.NativeImageInfo(nativeAd.getAdChoiceIconUrl(), 30, 30);
    }

    @Override
    public void loadImage(NativeAdBase.NativeImageInfo imageInfo, ImageView imageView) {
        NativeImageLoader.loadImage(imageInfo,imageView);
    }

    @Override
    public void loadImage(ImageView imageView, NativeAdBase.NativeImageInfo imageInfo) {
        NativeViewHelper.setImageSafely(imageView,imageInfo);
    }
}
