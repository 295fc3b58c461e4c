/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
