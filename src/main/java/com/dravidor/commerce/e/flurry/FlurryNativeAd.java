/*
 * Fetches a Flurry native ad and renders it into a layout from the adHolder's ViewRenderer.
 * startLoad destroys any earlier nativeAd. It then creates and fetches a new FlurryAdNative on
 * TaskExecutor, with a listener built on NativeAdListener. On fetch, the ad is stored, markLoaded
 * runs, the view is inflated and its assets bound, and only then is onLoaded reported.
 * onImpressionLogged, onExpanded and onShowFullscreen each report onImpression. Errors report
 * NO_FILL.
 */
package com.dravidor.commerce.e.flurry;

import com.dravidor.util.AdLog;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.e.binding.ViewHolder;
import com.dravidor.commerce.e.binding.ViewRenderer;
import com.dravidor.commerce.task.TaskExecutor;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;

/**
 * Yahoo's NativeAd
 */
public class FlurryNativeAd extends FlurryNativeAdBase {
    /**
     * Replaced on each startLoad and read by bindAssets, so it must be assigned before rendering.
     */
    FlurryAdNative nativeAd;

    public FlurryNativeAd(AdConfig adParamConfig) {
        super(adParamConfig);

    }
    @Override
    public void destroy() {
        if (null != nativeAd) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void renderNativeAd(Object ad) {
        // adHolder comes from the base constructor. When it is null, no view is built and adView
        // is left as it was.
        if(null != adHolder){
            final ViewRenderer renderer = adHolder.renderer;
            // Inflating with a null parent gives the view no layout params from a parent.
            adView = renderer.inflate(adContext, null);
            ViewHolder viewHolder = ViewHolder.bind(adView,  renderer.getConfig());
            bindAssets(viewHolder);
        }
    }

    private void bindAssets(ViewHolder viewHolder) {

        // getAsset is called here without a null check for source, headline, summary and
        // secHqBrandingLogo, so the ad must carry these assets.
        nativeAd.getAsset("source")
                .loadAssetIntoView( viewHolder.sourceText );

        nativeAd.getAsset("headline")
                .loadAssetIntoView( viewHolder.titleText );

        nativeAd.getAsset("summary")
                .loadAssetIntoView( viewHolder.summaryText );

        // The icon view takes secHqImage when present, otherwise secImage. With neither, the icon
        // view is left untouched.
        if(nativeAd.getAsset("secHqImage") != null) {
            nativeAd.getAsset("secHqImage")
                    .loadAssetIntoView(viewHolder.iconView);

        }else if(nativeAd.getAsset("secImage") != null) {
            nativeAd.getAsset("secImage")
                    .loadAssetIntoView(viewHolder.iconView);
        }
        // The secHqBrandingLogo asset goes into mainImageView, not brandingLogoView.
        nativeAd.getAsset("secHqBrandingLogo")
                .loadAssetIntoView( viewHolder.mainImageView );

        // Registers the inflated layout with the Flurry ad as its tracking view.
        nativeAd.setTrackingView( adView );
    }

    @Override
    protected void startLoad(final AbstractAd.BehaveListener listener) {

        final NativeAdListener nativeListener = new NativeAdListener(){
        	@Override
        	public void onFetched(FlurryAdNative ad) {
        		super.onFetched(ad);
                // The order matters: the field must be set before renderNativeAd, because
                // bindAssets reads nativeAd rather than the ad argument. The render then finishes
                // before onLoaded, so adView is ready when the caller hears of the load.
                FlurryNativeAd.this.nativeAd = ad ;
        		FlurryNativeAd.this.markLoaded();
                FlurryNativeAd.this.renderNativeAd(ad);
        		listener.onLoaded(FlurryNativeAd.this);
			
        	}
        	
        	  @Override
              public void onError(final FlurryAdNative ad,final FlurryAdErrorType adErrorType,final int errorCode) {
        		  super.onError(ad, adErrorType, errorCode);
          	 		// The failure is reported as NO_FILL before it is logged. The error type is
          	 		// not passed on.
          	 		listener.onError(FlurryNativeAd.this, StatusCode.NO_FILL);
                     AdLog.error(getPlacementId(), "loadYahooNative(Failed to load NativeAd:"
                             + ", adId:" + getAdId() + ",errorMsg:"+ errorCode +")");
        	    }

          	@Override
          	public void onClicked(FlurryAdNative ad) {
          		AdLog.debug(getPlacementId(), "loadYahooNative", "onClick");
        		listener.onClick(FlurryNativeAd.this);
          	}

			@Override
			public void onImpressionLogged(FlurryAdNative ad) {
				super.onImpressionLogged(ad);
				listener.onImpression(FlurryNativeAd.this);
			}
			
			@Override
			public void onExpanded(FlurryAdNative ad) {
				super.onExpanded(ad);
				listener.onImpression(FlurryNativeAd.this);
			}
			
			@Override
			public void onShowFullscreen(FlurryAdNative ad) {
				super.onShowFullscreen(ad);
				listener.onImpression(FlurryNativeAd.this);
			}
			
			@Override
				public void onCollapsed(FlurryAdNative ad) {
				super.onCollapsed(ad);
				}
          	
        };
        
        // The previous ad is destroyed on the calling thread, before the new one is created on the
        // executor.
        if (null != nativeAd) {
            nativeAd.destroy();
        }

        TaskExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				// Make the ad request
		        String adId = getAdId();

		        // The request is built and fetched on a TaskExecutor thread rather than the
		        // caller's thread.
		        nativeAd = new FlurryAdNative( adContext, adId );
		        nativeAd.setListener( nativeListener );
		         nativeAd.fetchAd();
			}
		});
    }

}
