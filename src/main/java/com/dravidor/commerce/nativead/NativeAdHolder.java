/*
 * Base for the native ad binders: it looks up the five asset views inside the container once, at
 * construction, using the ids from ViewBinderConfig.
 */
package com.dravidor.commerce.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.e.binding.ViewBinderConfig;

public abstract class NativeAdHolder implements NativeBinding {
    protected ViewGroup container;
    protected final View logoView;
    protected final View headlineView;
    protected final View bodyView;
    protected final View ctaView;
    protected final View imageView;

    /**
     * findViewById gives null for an id that is not under the container, so any of these fields
     * can be null. ctaView is taken from the source id and bodyView from the summary id.
     */
    public NativeAdHolder(ViewGroup container, ViewBinderConfig config) {
        this.container = container;
        logoView = container.findViewById(config.getIconId());
        headlineView = container.findViewById(config.getTitleId());
        bodyView = container.findViewById(config.getSummaryId());
        ctaView = container.findViewById(config.getSourceId());
        imageView = container.findViewById(config.getMainImageId());
    }
}
