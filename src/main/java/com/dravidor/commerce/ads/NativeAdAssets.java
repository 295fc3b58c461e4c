/*
 * Read-only access to a native ad's content for renderers: title, body, call to action and
 * advertiser as text, plus icon, main image and choices icon as NativeImageInfo.
 */
package com.dravidor.commerce.ads;

import android.widget.ImageView;

public interface NativeAdAssets {

    public void loadImage(ImageView imageView,
                          NativeAdBase.NativeImageInfo image);

    /**
     * Takes the same two types as the overload above in reverse order, so an implementer must
     * supply both signatures.
     */
    void loadImage(NativeAdBase.NativeImageInfo nativeImageInfo, ImageView imageView);

    public NativeAdBase.NativeImageInfo getIcon();

    public NativeAdBase.NativeImageInfo getMainImage();

    String getTitle();

    String getBody();

    String getCallToAction();

    String getAdvertiser();

    public NativeAdBase.NativeImageInfo getAdChoicesIcon();
}
