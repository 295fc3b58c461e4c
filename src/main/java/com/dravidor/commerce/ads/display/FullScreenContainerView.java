package com.dravidor.commerce.ads.display;

import android.content.Context;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.BehaveListener;

/**
 * Adds no behaviour beyond AdContainerView.
 */
public class FullScreenContainerView extends AdContainerView {
    public FullScreenContainerView(Context context, BehaveListener adapter, AdInterface adInterface) {
        super(context, adapter, adInterface);
    }
}
