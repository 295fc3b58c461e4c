/*
 * Loads a banner through CTService on a TaskExecutor worker and reports the outcome to the
 * BehaveListener passed to startLoad. A successful callback stores the CTNative, which getAdObject
 * returns until release clears it. A null ad or a failure becomes NO_FILL, the failure carrying
 * the SDK's error message, and clicks are forwarded as onClick.
 */
package com.dravidor.commerce.cloudtech;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.display.BannerAd;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.task.TaskExecutor;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;

public class BannerAdapter extends BannerAd {

    private CTNative nativeAd;

    public BannerAdapter(AdConfig config) {
        super(config);
    }

    @Override
    protected void startLoad(final AbstractAd.BehaveListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The SDK is initialised with this ad id before each banner request, on the same
                // worker, so init always precedes getBanner.
                CTService.init(adContext, getAdId());
                CTService.getBanner(getAdId(), false, adContext, new AdEventListenerAdapter() {
                    @Override
                    public void onAdviewGotAdSucceed(CTNative ad) {
                        super.onAdviewGotAdSucceed(ad);
                        // A success callback that carries no ad is treated as no fill rather than
                        // as loaded.
                        if (ad == null) {
                            listener.onError(BannerAdapter.this, StatusCode.NO_FILL);
                        } else {
                            nativeAd = ad;
                            listener.onLoaded(BannerAdapter.this);
                        }
                    }

                    @Override
                    public void onAdviewGotAdFail(CTNative ad) {
                        super.onAdviewGotAdFail(ad);
                        listener.onError(BannerAdapter.this, StatusCode.NO_FILL.appendExtraMsg( ad.getErrorsMsg()));
                    }

                    @Override
                    public void onAdviewClicked(CTNative ad) {
                        super.onAdviewClicked(ad);
                        listener.onClick(BannerAdapter.this);
                    }
                });
            }
        });
    }

    @Override
    public void release() {
        nativeAd = null;
    }

    @Override
    public Object getAdObject() {
        return nativeAd;
    }

}
