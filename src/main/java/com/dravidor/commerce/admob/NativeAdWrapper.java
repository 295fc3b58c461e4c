/*
 * Adapts one AdMob native ad, either a content ad or an app-install ad, to the library's
 * NativeAdAssets interface. Each constructor fills one of the two fields, and every getter checks
 * contentAd first and then appInstallAd. Text getters return an empty string when the chosen ad
 * lacks a value. Image getters return null in that case, and otherwise build a NativeImageInfo
 * from the image's URI string and the drawable's intrinsic size. Image loading goes to the shared
 * NativeImageLoader and NativeViewHelper utilities.
 */
package com.dravidor.commerce.admob;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dravidor.commerce.ads.NativeAdAssets;
import com.dravidor.commerce.ads.NativeAdBase;
import com.dravidor.commerce.ads.NativeAdBase.NativeImageInfo;
import com.dravidor.commerce.ads.NativeImageLoader;
import com.dravidor.commerce.ads.NativeViewHelper;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * admob 原生广告素材
 */
public class NativeAdWrapper implements NativeAdAssets {
    /**
     * Exactly one of these two fields is set, chosen by the constructor used; the other stays
     * null.
     */
    private NativeContentAd contentAd;
    private NativeAppInstallAd appInstallAd;

    public NativeAdWrapper(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }

    public NativeAdWrapper(NativeAppInstallAd appInstallAd) {
        this.appInstallAd = appInstallAd;
    }

    @Override
    public NativeAdBase.NativeImageInfo getIcon() {
        NativeImageInfo icon = null;
        NativeAd.Image image = null;

        if (contentAd != null) {
            // A content ad supplies its logo as the icon, while an app-install ad supplies its
            // icon.
            image = contentAd.getLogo();
        } else if (appInstallAd != null) {
            image = appInstallAd.getIcon();
        }

        if (image != null) {
            Drawable drawable = AdmobUtils.Images.getDrawable(image);
            Uri uri = AdmobUtils.Images.getUri(image);
            // Width and height come from the drawable's intrinsic size, so a drawable without one
            // yields the value it reports for "no size", typically -1.
            icon = new NativeImageInfo(uri.toString(),
                    drawable.getIntrinsicWidth()
                    , drawable.getIntrinsicHeight());
        }
        return icon;
    }

    @Override
    public NativeAdBase.NativeImageInfo getMainImage() {
        NativeImageInfo mainImage = null;
        NativeAd.Image image = null;
        try {
            if (contentAd != null) {
                // Takes only the first image; an empty image list throws, and that is caught and
                // printed below, so the method returns null.
                image = contentAd.getImages().get(0);
            } else if (appInstallAd != null) {
                image = appInstallAd.getImages().get(0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (image != null) {
            Drawable drawable = AdmobUtils.Images.getDrawable(image);
            Uri uri = AdmobUtils.Images.getUri(image);
            mainImage = new NativeImageInfo(uri.toString(),
                    drawable.getIntrinsicWidth()
                    , drawable.getIntrinsicHeight());
        }

        return mainImage;
    }

    @Override
    public String getTitle() {
        // Defaults to an empty string, not null, when the ad has no headline; getBody and
        // getCallToAction follow the same pattern.
        String headLine = "";
        if (contentAd != null && contentAd.getHeadline() != null) {
            headLine = contentAd.getHeadline().toString();
        } else if (appInstallAd != null && appInstallAd.getHeadline() != null) {
            headLine = appInstallAd.getHeadline().toString();
        }
        return headLine;
    }

    /**
     * An advertiser is never provided.
     */
    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public String getBody() {
        String body = "";
        if (contentAd != null && contentAd.getBody() != null) {
            body = contentAd.getBody().toString();
        } else if (appInstallAd != null && appInstallAd.getBody() != null) {
            body = appInstallAd.getBody().toString();
        }
        return body;
    }

    @Override
    public String getCallToAction() {
        String cta = "";
        if (contentAd != null && contentAd.getCallToAction() != null) {
            cta = contentAd.getCallToAction().toString();
        } else if (appInstallAd != null && appInstallAd.getCallToAction() != null) {
            cta = appInstallAd.getCallToAction().toString();
        }
        return cta;
    }

    @Override
    public NativeAdBase.NativeImageInfo getAdChoicesIcon() {
        // No AdChoices icon is exposed; null is returned for both ad kinds.
        return null;
    }

    @Override
    public void loadImage(NativeImageInfo nativeImageInfo, ImageView imageView) {
        // This argument order loads through NativeImageLoader, while the overload below, with
        // ImageView first, delegates to NativeViewHelper.setImageSafely.
        NativeImageLoader.loadImage(nativeImageInfo, imageView);
    }

    @Override
    public void loadImage(ImageView imageView, NativeImageInfo nativeImageInfo) {
        NativeViewHelper.setImageSafely(imageView, nativeImageInfo);
    }
}
