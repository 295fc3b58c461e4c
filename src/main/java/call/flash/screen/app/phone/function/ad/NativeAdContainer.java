/*
 * A view that inflates its own layout, requests an ad for a placement, and puts the delivered ad
 * view into its inner slot. It reports the outcome through NativeAdListener. All four config kinds
 * get the same renderer holder built on native_ad_view. Set the listener before calling loadAd,
 * because the callbacks read it when they fire.
 */
package call.flash.screen.app.phone.function.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import call.flash.screen.app.phone.R;

import com.dravidor.util.DebugFlags;
import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.AdRequest;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.config.AdConfigSet;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.config.platform.FacebookBannerConfig;
import com.dravidor.commerce.config.platform.NativeAdConfig;
import com.dravidor.commerce.config.platform.UrlListAdConfig;
import com.dravidor.commerce.e.binding.AdInfoBean;
import com.dravidor.commerce.e.binding.RendererHolder;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.dravidor.commerce.e.binding.ViewRenderer;

/**
 * 用于加载展示原生广告的容器
 */
public class NativeAdContainer extends LinearLayout {

    private LinearLayout container;
    private NativeAdListener listener;
    private AdInfoBean loadedAd;
    /**
     * Set by both the success and the failure callback, so after any result, later loadAd calls
     * return at once. It stays false while a request is in flight, so a second call before then
     * starts another request.
     */
    private boolean adLoaded;

    public NativeAdContainer(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as parent and keeps the inner LinearLayout native_ad_container
        // as the slot for ad views.
        container = (LinearLayout) inflater.inflate(R.layout.native_ad_container_view, this).findViewById(R.id.native_ad_container);
    }

    /**
     * Replaces whatever is in the slot, including an ad loaded earlier.
     */
    public void setAdView(View adView){
        container.removeAllViews();
        container.addView(adView);
    }

    public void setNativeAdListener(NativeAdListener listener){
        this.listener = listener;
    }

    public void loadAd(String positionId){
        if (adLoaded) {
            return;
        }

        // Maps the SDK's ad fields to view ids in native_ad_view: main image, icon, title and
        // summary, with the source text going into ad_btn.
        RendererHolder rendererHolder = new RendererHolder(new ViewRenderer(new ViewBinderConfig.Builder(R.layout.native_ad_view)
                .setMainImageId(R.id.ad_banner)
                .setIconId(R.id.ad_icon)
                .setTitleId(R.id.ad_title)
                .setSummaryId(R.id.ad_desc)
                .setSourceId(R.id.ad_btn)
                .build()));

        NativeAdConfig nativeAdConfig = new NativeAdConfig();
        nativeAdConfig.setAdHolder(rendererHolder);

        BannerAdConfig bannerAdConfig = new BannerAdConfig();
        bannerAdConfig.setAdHolder(rendererHolder);

        FacebookBannerConfig facebookBannerConfig = new FacebookBannerConfig();
        facebookBannerConfig.setAdHolder(rendererHolder);

        UrlListAdConfig urlListAdConfig = new UrlListAdConfig();
        urlListAdConfig.setAdHolder(rendererHolder);

        // Kinds one to four are Facebook banner, generic banner, native and URL list, all sharing
        // the renderer holder above.
        AdConfigSet adConfigSet = new AdConfigSet.AdConfigSetBuilder().setThirdConfigKind(nativeAdConfig).setSecondConfigKind(bannerAdConfig).setFirstConfigKind(facebookBannerConfig).setFourthConfigKind(urlListAdConfig).build();
        AdContext adContext = AdHelper.getAdContext();
        // Without an AdContext nothing is requested, adLoaded stays false and the listener is
        // never told anything.
        if (adContext != null) {
            AdFacade.loadAd(new AdRequest.AdRequestBuilder(adContext, positionId, new AdLoadListener() {
                @Override
                public void onLoaded(AdInfoBean adInfoBean) {
                    DebugFlags.debug("MYAD", "ad loaded:" + adInfoBean);
                    // A null bean still counts as loaded, so this container will not retry; the
                    // listener then gets false.
                    adLoaded = true;
                    if (null != adInfoBean) {
                        loadedAd = adInfoBean;
                        container.removeAllViews();
                        // The cast assumes the delivered ad object is a View.
                        container.addView((View) loadedAd.getAd());
                        if (listener != null) {
                            listener.onResult(true);
                        }
                    } else if (listener != null) {
                        listener.onResult(false);
                    }
                }

                @Override
                public void onFailed(StatusCode statusCode, AdInfoBean adInfoBean) {
                    DebugFlags.error("MYAD", "ad loaded failed:statuscode is" + statusCode);
                    // A failed placement is also marked done, so this container never requests it
                    // again.
                    adLoaded = true;
                    if (listener != null) {
                        listener.onResult(false);
                    }
                }

                @Override
                public void onShown(AdInfoBean adInfoBean) {

                }

                @Override
                public void onClicked(AdInfoBean adInfoBean) {

                }

                @Override
                public void onClosed(AdInfoBean adInfoBean) {

                }
            }).setOptions(adConfigSet).build());
        }
    }

    /**
     * Gets true when an ad view was added to the slot, and false when the load failed or returned
     * no bean.
     */
    public interface NativeAdListener{
        void onResult(boolean ok);
    }
}
