/*
 * Stand-in for MoPub (an ad service that can't be had here): its logging and checks, and an image loader that draws a placeholder picture instead of fetching one.
 */
package com.mopub.nativeads;

public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT, STAR_RATING
    }
}
