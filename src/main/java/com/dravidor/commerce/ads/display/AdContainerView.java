/*
 * FrameLayout that hosts an ad's view and forwards display and destroy to the ad's AdInterface,
 * reporting an impression to the BehaveListener when attached to a window.
 */
package com.dravidor.commerce.ads.display;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.BehaveListener;

public abstract class AdContainerView extends FrameLayout implements AdDisplayable {
    protected BehaveListener behaveListener;

    protected final AdInterface adInterface;
    protected final View adContentView;

    public AdContainerView(Context context, BehaveListener behaveListener, AdInterface adInterface) {
        super(context);
        this.behaveListener = behaveListener;
        this.adInterface = adInterface;
        // getAdView must return a View or null, and a null leaves the container empty; for a
        // NativeAdBase it is the view from its last render, so rendering must come before
        // construction.
        this.adContentView = (View) adInterface.getAdView();
        if (this.adContentView != null) {
            addView(this.adContentView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so detaching and re-attaching the same container reports another
        // impression; behaveListener must be non-null here.
        behaveListener.onImpression(adInterface);
    }

    @Override
    public void destroy() {
        adInterface.destroy();
    }

    @Override
    public void display() {
        adInterface.display();
    }

}
