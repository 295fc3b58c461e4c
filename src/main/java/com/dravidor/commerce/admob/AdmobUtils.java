/*
 * Package-private helpers that pass straight through to a native ad image's drawable or URI; a
 * null image throws NullPointerException.
 */
package com.dravidor.commerce.admob;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

class AdmobUtils {

    static class Images {
        static Drawable getDrawable(NativeAd.Image image) {
            return image.getDrawable();
        }

        static Uri getUri(NativeAd.Image image) {
            return image.getUri();
        }
    }
}
