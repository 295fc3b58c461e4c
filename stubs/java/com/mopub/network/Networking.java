/*
 * Stand-in for MoPub (an ad service that can't be had here): its logging and checks, and an image loader that draws a placeholder picture instead of fetching one.
 */
package com.mopub.network;

import android.content.Context;

import com.mopub.volley.toolbox.ImageLoader;

public class Networking {

    private static final ImageLoader IMAGE_LOADER = new ImageLoader();

    public static ImageLoader getImageLoader(Context context) {
        return IMAGE_LOADER;
    }
}
