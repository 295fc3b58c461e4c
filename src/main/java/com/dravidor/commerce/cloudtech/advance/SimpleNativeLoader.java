/*
 * Requests an advanced native ad without keywords, at a 19:10 image ratio, on a TaskExecutor
 * worker; AdvanceNativeAdapter uses it when no URL list is configured. On success the ad goes to
 * adapter.setNativeAd, which marks it loaded and renders it, before listener.onLoaded fires. A
 * null ad or a failure is reported as NO_FILL, and clicks as onClick.
 */
package com.dravidor.commerce.cloudtech.advance;

import android.content.Context;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.cloudtech.AdEventListenerAdapter;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.task.TaskExecutor;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;

public class SimpleNativeLoader implements NativeAdLoader {

    private final Context context;

    /**
     * The AdContext is kept as a Context for CTService.init and getAdvanceNative.
     */
    public SimpleNativeLoader(AdContext context) {
        this.context = context;
    }

    @Override
    public void loadAd(final AbstractAd.BehaveListener listener, final AdvanceNativeAdapter adapter) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String adId = adapter.getAdId();
                CTService.init(context, adId);
                CTService.getAdvanceNative(adId,context, CTImageRatioType.RATIO_19_TO_10,new AdEventListenerAdapter() {
                    @Override
                    public void onAdviewGotAdSucceed(CTNative ad) {
                        // A success callback without an ad counts as no fill, so setNativeAd is
                        // never called with null.
                        if(ad==null){
                            listener.onError(adapter,StatusCode.NO_FILL);
                        } else{
                            adapter.setNativeAd(ad);
                            listener.onLoaded(adapter);
                            super.onAdviewGotAdSucceed(ad);
                        }
                    }

                    @Override
                    public void onAdviewClicked(CTNative ad) {
                        listener.onClick(adapter);
                        super.onAdviewClicked(ad);
                    }
                    @Override
                    public void onAdviewGotAdFail(CTNative ad) {
                        super.onAdviewGotAdFail(ad);
                        listener.onError(adapter,StatusCode.NO_FILL);
                    }
                });
            }
        });
    }
}
