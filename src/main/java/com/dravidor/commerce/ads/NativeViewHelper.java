/*
 * Null-tolerant setters that fill a native ad's text and image views, logging or skipping instead
 * of failing when a view or value is missing.
 */
package com.dravidor.commerce.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravidor.util.AdLog;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.NativeImageHelper;

public class NativeViewHelper {
    public static void setTextSafely(TextView textView, String text) {
        if (textView == null) {
            AdLog.warn("Attempted to add text (" + text + ") to null TextView.");
        } else {
            // Cleared first so that a null text leaves the view empty rather than showing what it
            // held before.
            textView.setText(null);
            if (text == null) {
                MoPubLog.d("Attempted to set TextView contents to null.");
            } else {
                textView.setText(text);
            }
        }
    }

    public static void setImageSafely(ImageView imageView, NativeAdBase.NativeImageInfo image) {
        // A null view or null image info leaves the view untouched.
        if (imageView != null && image != null) {
            if (image.getUrl() == null) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
                // INVISIBLE keeps the image's layout space, and removing the click listener stops
                // the blank area from reacting to taps.
                imageView.setVisibility(View.INVISIBLE);
            } else if (imageView.getContext() != null) {
                NativeImageHelper.loadImageView(image.getUrl(), imageView);
                imageView.setVisibility(View.VISIBLE);
            }
        }

    }
}
