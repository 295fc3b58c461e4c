package com.dravidor.commerce.ads.display;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.BehaveListener;

public abstract class AdContainerView extends FrameLayout implements AdDisplayable {
    protected BehaveListener adapter;

    protected final AdInterface adInterface;
    protected final View adContentView;

    public AdContainerView(Context context, BehaveListener adapter, AdInterface adInterface) {
        super(context);
        this.adapter = adapter;
        this.adInterface = adInterface;
        // getAdView must return a View or null, or this cast throws. On null the container stays
        // empty.
        this.adContentView = (View) adInterface.getAdView();
        if (this.adContentView != null) {
            addView(this.adContentView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adapter.onImpression(adInterface);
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
