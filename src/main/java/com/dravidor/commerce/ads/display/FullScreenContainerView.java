/*
 * Full-screen container that adds nothing to AdContainerView; it hosts the ad view and reports
 * impressions as the base class does.
 */
package com.dravidor.commerce.ads.display;

import android.content.Context;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AbstractAd.BehaveListener;

public class FullScreenContainerView extends AdContainerView {
    public FullScreenContainerView(Context context, BehaveListener behaveListener, AdInterface adInterface) {
        super(context, behaveListener, adInterface);
    }
}
