/*
 * Loads a Flurry banner into a RelativeLayout it creates and returns that container as the ad.
 * startLoad needs an Activity from adContext. It builds the FlurryAdBanner on the container,
 * attaches bannerListener and starts the fetch. The listener shows the banner on its first fetch
 * and turns Flurry callbacks into BehaveListener calls: fetch becomes onLoaded, fullscreen open
 * becomes onImpression, fullscreen close becomes onComplete, click becomes onClick, and error
 * becomes onError with NO_FILL. destroy releases the banner and empties the container.
 */
package com.dravidor.commerce.e.flurry;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.dravidor.util.AdLog;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.ads.display.BannerAd;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;

public class FlurryBannerAd extends BannerAd {

	/**
	 * yahoo banner 的广告位 id
	 */
	private String adSpaceId = "";
	/**
	 * 广告被加载显示到的地方
	 */
	private RelativeLayout bannerContainer;
	/**
	 * Set in startLoad before the fetch, so every callback below can report through it.
	 */
	private AbstractAd.BehaveListener listener;
	private FlurryAdBanner  bannerAd = null;


	public FlurryBannerAd(AdConfig adParamConfig) {
		super(adParamConfig);
	}
	@Override
	public void destroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}

		if (bannerContainer != null) {
			bannerContainer.removeAllViews();
		}
	}
	@Override
	protected void startLoad(AbstractAd.BehaveListener listener) {
		this.listener = listener;
		// The container is created before the Activity check, so getAd returns an empty container
		// even when the load fails for lack of an Activity.
		bannerContainer = new RelativeLayout(adContext);
		adSpaceId = getAdId();
		Activity activity = adContext.getActivity();
		if (activity == null) {
			AdLog.error(getPlacementId(), "loadYahooBanner fail  needs Activity!");
			listener.onError(this, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
			return;
		}
		// The banner renders into bannerContainer, which is the object handed out by getAd.
		bannerAd = new FlurryAdBanner(activity, bannerContainer, adSpaceId);
		bannerAd.setListener(bannerListener);
		bannerAd.fetchAd();
	}
    /**
     * The listener is created once per instance and its loaded flag is never reset. So only the
     * first onFetched on this instance calls displayAd and reports onLoaded.
     */
    FlurryAdBannerListener bannerListener = new FlurryAdBannerListener() {
    	private boolean loaded = false;
		@Override
		public void onFetched(FlurryAdBanner banner) {
			if (!loaded) {
				loaded = true;
				bannerAd.displayAd();
				AdLog.debug(getPlacementId(), "loadYahooBanner(onAdLoaded)");
				listener.onLoaded(FlurryBannerAd.this);
			}
		}

		@Override
		public void onRendered(FlurryAdBanner flurryAdBanner) {

		}

		@Override
		public void onShowFullscreen(FlurryAdBanner banner) {
			AdLog.debug(getPlacementId(), "loadYahooBanner(onShowFullscreen)");
			listener.onImpression(FlurryBannerAd.this);
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner banner) {
			AdLog.debug(getPlacementId(), "loadYahooBanner(onCloseFullscreen)");
			listener.onComplete(FlurryBannerAd.this);
		}

		@Override
		public void onAppExit(FlurryAdBanner flurryAdBanner) {

		}

		@Override
		public void onClicked(FlurryAdBanner banner) {
			listener.onClick(FlurryBannerAd.this);
		}

		@Override
		public void onVideoCompleted(FlurryAdBanner flurryAdBanner) {

		}

		@Override
		public void onError(FlurryAdBanner banner, FlurryAdErrorType errorType, int errorCode) {
			if (bannerAd != null) {
				bannerAd.destroy();
			}
			// The error code only reaches the log. The caller always gets NO_FILL, whatever
			// errorType and errorCode were.
			AdLog.error(getPlacementId(), "loadYahooBanner", "(Failed to load Ad), errorMsg:"+ errorCode +")");
			listener.onError(FlurryBannerAd.this, StatusCode.NO_FILL);
		}
    };
	/**
	 * 返回承载Banner广告的容器<p>
	 */
	@Override
	public Object getAd() {
		// Null until startLoad runs.
		return bannerContainer;
	}
	
}
