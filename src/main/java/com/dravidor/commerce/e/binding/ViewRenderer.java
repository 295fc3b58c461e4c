/*
 * Turns a ViewBinderConfig into a shown native ad. inflate builds the layout from the config's
 * layout id. bindView then finds the child views through ViewHolder.bind, fills them from
 * NativeAdAssets and makes the root visible. The renderer keeps only the config, so one instance
 * can render many views.
 */
package com.dravidor.commerce.e.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.ads.NativeAdAssets;
import com.dravidor.commerce.ads.NativeViewHelper;

/**
 * Takes a ViewBinderConfig and sets data onto the referenced Views.
 */

public class ViewRenderer{

    private final ViewBinderConfig config;

    public ViewBinderConfig getConfig() {
        return config;
    }

    public ViewRenderer(ViewBinderConfig config) {
        this.config = config;
    }
    public View inflate(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so parent only supplies layout params, and the caller must add
        // the returned view itself. parent may be null.
        return inflater.inflate(config.getLayoutId(), parent, false);
    }

    public void bindView(final View view, final NativeAdAssets baseAd) {
        // When a cast fails, bind returns the empty holder. Nothing then gets filled, and
        // setViewVisibility skips the null rootView.
        ViewHolder viewHolder = ViewHolder.bind(view, config);
        bindData(viewHolder,baseAd);
        // This runs even when baseAd is null, so an unfilled layout is still made visible.
        setViewVisibility(viewHolder, View.VISIBLE);
    };

    /**
     * 将广告素材填充到绑定的 view 中
     * @param  viewHolder 绑定好的 view
     * @param  baseAd     广告素材，为 null 时不填充
     */
    protected void bindData(final ViewHolder viewHolder, final NativeAdAssets baseAd) {
        if(null == baseAd){
            return;
        }
        // Any of these TextViews may be null, for example when its id was never set, so each one
        // goes through NativeViewHelper.setTextSafely.
        NativeViewHelper.setTextSafely(
                viewHolder.titleText,
                baseAd.getTitle());
        NativeViewHelper.setTextSafely(
                viewHolder.summaryText,
                baseAd.getBody());

        NativeViewHelper.setTextSafely(
                viewHolder.sourceText,
                baseAd.getAdvertiser());

        NativeViewHelper.setTextSafely(
                viewHolder.callToActionText,
                baseAd.getCallToAction());

        baseAd.loadImage(baseAd.getMainImage(), viewHolder.mainImageView);
        baseAd.loadImage(baseAd.getIcon(), viewHolder.iconView);
        // This call uses the loadImage overload that takes the view first and the image second,
        // unlike the two calls above.
        baseAd.loadImage(viewHolder.brandingLogoView, baseAd.getAdChoicesIcon());

    }

    private void setViewVisibility(ViewHolder viewHolder, int visibility) {
        if (viewHolder.rootView != null) {
            viewHolder.rootView.setVisibility(visibility);
        }
    }
}
