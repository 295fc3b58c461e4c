/*
 * Stand-in for Flurry and its ads (an analytics and ad service that can't be had here): ads are
 * filled with placeholder content and report fetch, display, click and close as the SDK would.
 */
package com.flurry.android.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adstub.Placeholders;

/** One part of a native ad: a text for text views, a placeholder picture for image views. */
public class FlurryAdNativeAsset {

    private final String name;

    FlurryAdNativeAsset(String name) {
        this.name = name;
    }

    public void loadAssetIntoView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText("Placeholder " + name);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(Placeholders.image(120, 120));
        }
    }
}
