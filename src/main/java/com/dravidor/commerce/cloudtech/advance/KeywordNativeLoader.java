/*
 * Requests an advanced native ad matched to a keyword list on a TaskExecutor worker, using a 19:10
 * image ratio and the TYPE_TOOL category. It reports back both to the AdvanceNativeAdapter and to
 * the BehaveListener. A null ad on success and any failure both become NO_FILL without the SDK's
 * message, and clicks are forwarded as onClick.
 */
package com.dravidor.commerce.cloudtech.advance;

import android.content.Context;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.cloudtech.AdEventListenerAdapter;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.task.TaskExecutor;
import com.cloudtech.ads.core.CTAdsCat;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;

import java.util.List;

public class KeywordNativeLoader implements NativeAdLoader {

    /**
     * A raw List passed unchanged to getAdvanceNativeByKeywords. AdvanceNativeAdapter fills it
     * from the urls of UrlListAdConfig and uses this loader only when that list is non-empty.
     */
    private final List keywords;

    /**
     * The AdContext is stored as a plain Context, which is the type CTService.init and the keyword
     * request take.
     */
    private final Context context;

    public KeywordNativeLoader(AdContext context, List keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public void loadAd(final AbstractAd.BehaveListener listener, final AdvanceNativeAdapter adapter) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The id is read on the worker at request time, from the same adapter that will
                // receive the ad.
                String adId = adapter.getAdId();
                CTService.init(context, adId);
                CTService.getAdvanceNativeByKeywords(adId, context, CTImageRatioType.RATIO_19_TO_10, CTAdsCat.TYPE_TOOL, keywords
                        , new AdEventListenerAdapter() {

                            @Override
                            public void onAdviewGotAdSucceed(CTNative ad) {
                                if (ad == null) {
                                    listener.onError(adapter,StatusCode.NO_FILL);
                                } else {
                                    // setNativeAd marks the adapter loaded and renders the ad
                                    // before the listener is told.
                                    adapter.setNativeAd(ad);
                                    listener.onLoaded(adapter);
                                    super.onAdviewGotAdSucceed(ad);
                                }
                            }

                            @Override
                            public void onAdviewClicked(CTNative ad) {
                                super.onAdviewClicked(ad);
                                listener.onClick(adapter);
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
