/*
 * Finds the ad's child views inside an inflated layout, using the ids from a ViewBinderConfig, and
 * keeps them in public fields for renderers to fill. The bind method is the only way to create a
 * holder. If a cast fails, it returns a shared empty holder whose fields are all null.
 */
package com.dravidor.commerce.e.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravidor.util.AdLog;
import com.mopub.common.VisibleForTesting;

/**
 * ViewHolder binds and saves the views being rendered to from a BaseNativeAd.
 */
public class ViewHolder {
    /**
     * This single shared instance has every field null, including rootView. Callers must handle
     * null fields and must never write to it.
     */
    @VisibleForTesting
    static final ViewHolder EMPTY_HOLDER = new ViewHolder();

    public View rootView;
    public TextView titleText;
    public TextView summaryText;
    public TextView sourceText;


    public ImageView iconView;
    public ImageView mainImageView;
    public ImageView brandingLogoView;
    public TextView callToActionText;

    private ViewHolder() {    }

    public static ViewHolder bind(final View view, final ViewBinderConfig viewBinder) {
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.rootView = view;
        // findViewById returns null for an id it cannot find, such as an unset id of 0. That
        // leaves a single field null without reaching the catch. Only a view of the wrong type
        // makes the whole bind fail.
        try {
            viewHolder.titleText = (TextView) view.findViewById(viewBinder.titleId);
            viewHolder.summaryText = (TextView) view.findViewById(viewBinder.summaryId);
            viewHolder.sourceText = (TextView) view.findViewById(viewBinder.sourceId);

            viewHolder.iconView = (ImageView) view.findViewById(viewBinder.iconId);
            viewHolder.mainImageView = (ImageView) view.findViewById(viewBinder.mainImageId);
            viewHolder.brandingLogoView = (ImageView) view.findViewById(viewBinder.brandingLogoId);
            viewHolder.callToActionText = (TextView) view.findViewById(viewBinder.callToActionId);
        } catch (ClassCastException exception) {
            AdLog.info("Could not cast from id in ViewBinder to expected View type", exception);
            // The partly filled holder is dropped here. So one bad id also loses rootView and
            // every other view found so far.
            return EMPTY_HOLDER;
        }
        return viewHolder;
    }
}
