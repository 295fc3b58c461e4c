/*
 * Loads a Flurry interstitial on an Activity and shows it on demand. startLoad creates a
 * FlurryAdInterstitial for the Activity from adContext, attaches interstitialListener and fetches.
 * The first onFetched stores the ad in fetchedAd and reports onLoaded. show displays fetchedAd, so
 * it must only be called after onLoaded. Display, close and click map to onImpression, onComplete
 * and onClick. An error maps to onError with NO_FILL carrying the error code.
 */
package com.dravidor.commerce.e.flurry;

import android.app.Activity;

import com.dravidor.util.AdLog;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.ads.display.FullScreenAd;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

/**
 * Yahoo FullScreenAd 需要一个Activity
 */
public class FlurryInterstitialAd extends FullScreenAd {


    /**
     * 全屏广告的对象
     */
    private FlurryAdInterstitial interstitialAd = null;
    /**
     * 广告的展示位 id
     */


    private FlurryAdInterstitial fetchedAd;
    /**
     * Set in startLoad, before the fetch that triggers the callbacks.
     */
    private AbstractAd.BehaveListener listener;

    public FlurryInterstitialAd(AdConfig adParamConfig) {
        super(adParamConfig);

    }

    @Override
    public void show() {
        // fetchedAd stays null until onFetched, so calling show before onLoaded throws
        // NullPointerException.
        fetchedAd.displayAd();
    }

    @Override
    public void destroy() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void startLoad(AbstractAd.BehaveListener listener) {
        this.listener = listener;
        Activity activity = adContext.getActivity();
        // Without an Activity the load reports INVALID_PARAMS at once and makes no request.
        if (activity == null) {
            AdLog.error(getPlacementId(), "loadYahooInterstitial fail AbsInterstitialAd needs Activity!");
            listener.onError(this, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
            return;
        }
        interstitialAd = new FlurryAdInterstitial(activity, getAdId());
        interstitialAd.setListener(interstitialListener);
        interstitialAd.fetchAd();
    } 
    FlurryAdInterstitialListener interstitialListener = new FlurryAdInterstitialListener() {
		
		// Never reset, so only the first onFetched on this instance stores the ad and reports
		// onLoaded.
		private boolean loaded = false;

		@Override
		public void onFetched(FlurryAdInterstitial ad) {
			if (!loaded) {
				loaded = true;
				AdLog.debug(getPlacementId(), "loadYahooInterstitial(onAdLoaded)");
				fetchedAd = ad;
				listener.onLoaded(FlurryInterstitialAd.this);
			}
		}

		@Override
		public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {

		}

		@Override
		public void onDisplay(FlurryAdInterstitial ad) {
			AdLog.info(getPlacementId(), "loadYahooInterstitial onInterstitialShown");
			listener.onImpression(FlurryInterstitialAd.this);
		}

		@Override
		public void onClose(FlurryAdInterstitial ad) {
			AdLog.info(getPlacementId(), "loadYahooInterstitial onInterstitialDismissed");
			listener.onComplete(FlurryInterstitialAd.this);
		}

		@Override
		public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {

		}

		@Override
		public void onClicked(FlurryAdInterstitial ad) {
			AdLog.info(getPlacementId(), "loadYahooInterstitial onInterstitialClicked");
			listener.onClick(FlurryInterstitialAd.this);
		}

		@Override
		public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {

		}

		@Override
		public void onError(FlurryAdInterstitial ad, FlurryAdErrorType errorType, int errorCode) {
			AdLog.error(getPlacementId(), "loadYahooInterstitial(Failed to load Ad), errorMsg:"+ errorCode +")");
			// The numeric error code is appended as text to NO_FILL. The failed ad is destroyed
			// only after the caller has been told.
			listener.onError(FlurryInterstitialAd.this, StatusCode.NO_FILL.appendExtraMsg("" + errorCode));
			ad.destroy();
		}
	};

    @Override
    public Object getAd() {
        // Null until the first successful fetch.
        return fetchedAd;
    }


}
