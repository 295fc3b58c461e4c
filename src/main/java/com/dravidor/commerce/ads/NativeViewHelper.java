package com.dravidor.commerce.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravidor.util.AdLog;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.NativeImageHelper;

public class NativeViewHelper {
    /**
     * Clears the text first, so a null text leaves the view empty rather than showing old content.
     * A null view is only logged.
     */
    public static void setTextSafely(TextView textView1, String text) {
        if (textView1 == null) {
            AdLog.warn("Attempted to add text (" + text + ") to null TextView.");
        } else {
            textView1.setText(null);
            if (text == null) {
                MoPubLog.d("Attempted to set TextView contents to null.");
            } else {
                textView1.setText(text);
            }
        }
    }

    /**
     * Does nothing if either argument is null. A null URL hides the view with INVISIBLE, which
     * keeps its layout space, and drops its click listener.
     */
    public static void setImageSafely(ImageView imageView1, NativeAdBase.NativeImageInfo image1) {
        if (imageView1 != null && image1 != null) {
            if (image1.getUrl() == null) {
                imageView1.setImageDrawable(null);
                imageView1.setOnClickListener(null);
                imageView1.setVisibility(View.INVISIBLE);
            } else if (imageView1.getContext() != null) {
                NativeImageHelper.loadImageView(image1.getUrl(), imageView1);
                imageView1.setVisibility(View.VISIBLE);
            }
        }

    }
}
