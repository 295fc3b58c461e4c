package com.dravidor.commerce.ads.display;

import android.content.Context;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.AdListener2;

/**
 * Adds no behaviour beyond AdContainerView.
 */
public class FullScreenContainerView extends AdContainerView {
    public FullScreenContainerView(Context context, AdListener2 adapter, AdInterface adInterface) {
        super(context, adapter, adInterface);
    }
}
