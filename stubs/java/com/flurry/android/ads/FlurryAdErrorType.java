/*
 * Stand-in for Flurry and its ads (an analytics and ad service that can't be had here): ads are
 * filled with placeholder content and report fetch, display, click and close as the SDK would.
 */
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER, CLICK
}
