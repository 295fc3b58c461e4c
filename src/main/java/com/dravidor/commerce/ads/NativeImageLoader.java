/*
 * Loads a native ad image into an ImageView through MoPub's Volley-based image loader. A null
 * ImageView makes the call do nothing, and a null URL clears the view. Otherwise the fetch is
 * posted to TaskExecutor, and its listener sets the bitmap or clears the view on error.
 */
package com.dravidor.commerce.ads;

import android.widget.ImageView;

import com.dravidor.util.AdLog;
import com.dravidor.commerce.task.TaskExecutor;
import com.mopub.common.Preconditions;
import com.mopub.network.Networking;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class NativeImageLoader {
    /**
     * A null nativeImageInfo is treated the same as a null URL.
     */
    public static void loadImage(NativeAdBase.NativeImageInfo nativeImageInfo, final ImageView imageView) {
        String url = null;
        if (nativeImageInfo != null) {
            url = nativeImageInfo.getUrl();
        }
        if (Preconditions.NoThrow.checkNotNull(imageView, "Cannot load image into null ImageView")) {
            if (!Preconditions.NoThrow.checkNotNull(url, "Cannot load image with null url")) {
                // Clearing here means a view reused for another ad does not keep its previous
                // image.
                imageView.setImageDrawable(null);
            } else {
                // Copied into a final local because url is reassigned above and the anonymous
                // Runnable can only capture an effectively final variable.
                final String imageUrl = url;
                TaskExecutor.getInstance().post(new Runnable() {
                    public void run() {
                        ImageLoader imageLoader = Networking.getImageLoader(imageView.getContext());
                        imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
                            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                                // Volley calls back at once with a cached bitmap or none, then
                                // again after a network fetch, so this warning flags an image that
                                // was not already cached.
                                if (!isImmediate) {
                                    AdLog.warn("Image was not loaded immediately into your ad view. You should call preCacheImages as part of your custom event loading process.");
                                }

                                // On the immediate callback for an uncached URL the bitmap is
                                // null, so the view stays blank until the second callback; FIT_XY
                                // then stretches the bitmap to the view's bounds.
                                imageView.setImageBitmap(imageContainer.getBitmap());
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            public void onErrorResponse(VolleyError volleyError) {
                                AdLog.error("Failed to load image.", volleyError);
                                imageView.setImageDrawable(null);
                            }
                        });
                    }
                });
            }
        }
    }
}
