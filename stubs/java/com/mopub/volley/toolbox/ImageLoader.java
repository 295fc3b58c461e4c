/*
 * Stand-in for MoPub (an ad service that can't be had here): its logging and checks, and an image loader that draws a placeholder picture instead of fetching one.
 */
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;
import android.net.Uri;

import com.mopub.volley.VolleyError;

import adstub.Placeholders;

/** Answers every image request at once with a placeholder of the size the url names (w, h). */
public class ImageLoader {

    public interface ImageListener {
        void onResponse(ImageContainer container, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    public static class ImageContainer {
        private final Bitmap bitmap;

        ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public ImageContainer get(String url, ImageListener listener) {
        try {
            Uri uri = Uri.parse(url);
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            ImageContainer container = new ImageContainer(Placeholders.image(
                    w == null ? 64 : Integer.parseInt(w), h == null ? 64 : Integer.parseInt(h)));
            // One immediate call with a bitmap; Volley's immediate call may carry none, with the
            // image following later.
            listener.onResponse(container, true);
            return container;
        } catch (RuntimeException e) {
            listener.onErrorResponse(new VolleyError("bad image url " + url));
            // Null here; Volley returns a container and reports errors later.
            return null;
        }
    }
}
