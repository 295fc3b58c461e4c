/*
 * Turns a native ad object from one of several ad SDKs into a rendered Android view.
 * renderNativeAd wraps the object in a NativeAdAssets adapter. loadAd then uses the renderer in
 * adHolder to inflate a view and bind the assets into it, and passes every view in the tree to the
 * subclass's registerViewsForInteraction. setAdHolder must run before any render, and the inflated
 * view is kept in adView and returned by getAdView.
 */
package com.dravidor.commerce.ads;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.admob.NativeAdWrapper;
import com.dravidor.commerce.e.binding.RendererHolder;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.dravidor.commerce.e.binding.ViewRenderer;
import com.dravidor.commerce.cloudtech.advance.AdvanceNativeData;
import com.dravidor.commerce.ads.facebook.FacebookNativeWrapper;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.config.AdConfig;
import com.cloudtech.ads.core.CTNative;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase extends AbstractAd {
    /**
     * Supplies the renderer; loadAd returns without doing anything while this is null.
     */
    protected RendererHolder adHolder;
    /**
     * Null until a render gets past the holder check; each such render replaces it with a freshly
     * inflated view.
     */
    protected View adView;

    public NativeAdBase(AdConfig adConfig) {
        super(adConfig);
    }

    protected void setAdHolder(RendererHolder holder) {
        this.adHolder = holder;
    }

    private void loadAd(final NativeAdAssets adAssets) {
        if (adHolder == null) {
            //调用该函数前，该值应该被初始化
            return;
        }

        ViewRenderer viewRenderer = adHolder.renderer;

        // Inflated with a null parent, so the view is attached nowhere yet; a container such as
        // AdContainerView can add it afterwards.
        adView = viewRenderer.inflate(adContext, null);
        viewRenderer.bindView(adView, adAssets);

        bindClickTargets(adView, adAssets, viewRenderer.getConfig());
    }

    protected abstract void registerViewsForInteraction(ViewGroup parent, List<View> views, NativeAdAssets adAssets, ViewBinderConfig config);

    /**
     * Collects the root and every descendant, then hands them to the subclass together with the
     * renderer's binder config.
     */
    private void bindClickTargets(View view, NativeAdAssets adAssets, ViewBinderConfig config) {
        ArrayList<View> list = new ArrayList<>();
        collectViews(list, view);
        // The cast requires the renderer's inflated root to be a ViewGroup; any other View throws
        // ClassCastException here.
        registerViewsForInteraction((ViewGroup) view, list, adAssets, config);
    }

    // Adds the view and all of its descendants to the list
    private void collectViews(List<View> viewList, View rootView) {
        // Pre-order walk, so a parent comes before its children: a root with children A (holding
        // C) and B yields [root, A, C, B].
        viewList.add(rootView);
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectViews(viewList, viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Chooses an adapter by the runtime type of ad: AdMob content and app-install ads both go to
     * NativeAdWrapper, a Facebook NativeAd to FacebookNativeWrapper, and a CTNative to
     * AdvanceNativeData.
     */
    private NativeAdAssets wrapNativeAd(Object ad) {
        if (ad instanceof NativeContentAd) {
            return new NativeAdWrapper((NativeContentAd) ad);
        } else if (ad instanceof NativeAppInstallAd) {
            return new NativeAdWrapper((NativeAppInstallAd) ad);
        } else if (ad instanceof NativeAd) {
            return new FacebookNativeWrapper((NativeAd) ad);
        } else if (ad instanceof CTNative) {
            return new AdvanceNativeData((CTNative) ad);
        } else {
            // Any other object, and null, ends up here.
            return null;
        }
    }

    /**
     * Called by subclasses once their SDK has delivered an ad; the object's runtime type decides
     * which adapter is built.
     */
    protected void renderNativeAd(final Object nativeAd) {
        loadAd(wrapNativeAd(nativeAd));
    }

    @Override
    public Object getAdView() {
        return adView;
    }

    @Override
    public AdInterface.ADTYPE getAdType() {
        return AdInterface.ADTYPE.NATIVE;
    }


    /**
     * Immutable description of one ad image: its URL plus the width and height given by the
     * adapter that built it.
     */
    public static class NativeImageInfo {
        private final String url;
        private final int width;
        private final int height;

        public NativeImageInfo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
