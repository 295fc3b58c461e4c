/*
 * Stand-in for MoPub (an ad service that can't be had here): its logging and checks, and an image loader that draws a placeholder picture instead of fetching one.
 */
package com.mopub.nativeads;

import android.widget.ImageView;

import adstub.Placeholders;

public class NativeImageHelper {
    public static void loadImageView(String url, ImageView imageView) {
        // Ignores the url; MoPub loads the image it names.
        imageView.setImageBitmap(Placeholders.image(64, 64));
    }
}
