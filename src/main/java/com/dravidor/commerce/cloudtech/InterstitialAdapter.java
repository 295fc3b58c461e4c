/*
 * Preloads an interstitial through CTService on a TaskExecutor worker and maps its callbacks onto
 * the BehaveListener handed to startLoad. The loaded CTNative is kept in nativeAd for getAdObject,
 * and release closes it through CTService before dropping the reference. Load success is taken
 * from onAdviewGotAdSucceed, not from onInterstitialLoadSucceed, which only calls the empty
 * superclass body.
 */
package com.dravidor.commerce.cloudtech;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.display.FullScreenAd;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.task.TaskExecutor;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;

public class InterstitialAdapter extends FullScreenAd {

    private CTNative nativeAd;

    public InterstitialAdapter(AdConfig config) {
        super(config);
    }

    @Override
    protected void startLoad(final AbstractAd.BehaveListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The id is read once, so init and preloadInterstitial are given the same value.
                String adId = getAdId();
                CTService.init(adContext,adId);
                CTService.preloadInterstitial(adId,true,false,adContext, new AdEventListenerAdapter() {

                    @Override
                    public void onInterstitialLoadSucceed(CTNative ad) {
                        super.onInterstitialLoadSucceed(ad);
                    }

                    @Override
                    public void onAdviewGotAdSucceed(CTNative ad) {
                        super.onAdviewGotAdSucceed(ad);
                        if(ad==null){
                            listener.onError(InterstitialAdapter.this, StatusCode.NO_FILL);
                        } else {
                            nativeAd = ad;
                            listener.onLoaded(InterstitialAdapter.this);
                        }
                    }

                    @Override
                    public void onAdviewClosed(CTNative ad) {
                        super.onAdviewClosed(ad);
                    }

                    @Override
                    public void onAdviewClicked(CTNative ad) {
                        // The click reaches the listener without a superclass call, which would
                        // only run an empty body.
                        listener.onClick(InterstitialAdapter.this);
                    }

                    @Override
                    public void onAdviewGotAdFail(CTNative ad) {
                        super.onAdviewGotAdFail(ad);
                        listener.onError(InterstitialAdapter.this,StatusCode.NO_FILL.appendExtraMsg(ad.getErrorsMsg()));
                    }
                });
            }
        });
    }

    @Override
    public void show() {
    }

    @Override
    public void release() {
        // closeInterstitial receives the stored ad before the field is cleared. After release,
        // getAdObject returns null.
        CTService.closeInterstitial(nativeAd);
        nativeAd = null;
    }

    @Override
    public Object getAdObject() {
        return nativeAd;
    }

}
