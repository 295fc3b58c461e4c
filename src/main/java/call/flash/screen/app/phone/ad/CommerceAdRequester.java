/*
 * Turns a renderer holder, placement id and timeout into a request for the commerce SDK and
 * returns after handing it to AdFacade.loadAd. Nothing is kept between calls, so each call is an
 * independent load.
 */
package call.flash.screen.app.phone.ad;

import call.flash.screen.app.phone.function.ad.AdHelper;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.AdRequest;
import com.dravidor.commerce.config.AdConfigSet;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.config.platform.FacebookBannerConfig;
import com.dravidor.commerce.config.platform.NativeAdConfig;
import com.dravidor.commerce.config.platform.UrlListAdConfig;
import com.dravidor.commerce.e.binding.RendererHolder;

/**
 * Builds one AdRequest for each call and passes it to AdFacade.loadAd. Results reach the caller
 * only through the given listener.
 */
public class CommerceAdRequester implements AdRequester {
    @Override
    public void request(AdLoadListener listener, RendererHolder viewRenderHolder, String placementId, long timeout) {
        // The same holder goes into all four platform configs, so every kind of ad the set allows
        // draws with the one renderer passed in.
        NativeAdConfig nativeAdConfig = new NativeAdConfig();
        nativeAdConfig.setAdHolder(viewRenderHolder);

        BannerAdConfig bannerAdConfig = new BannerAdConfig();
        bannerAdConfig.setAdHolder(viewRenderHolder);

        FacebookBannerConfig facebookBannerConfig = new FacebookBannerConfig();
        facebookBannerConfig.setAdHolder(viewRenderHolder);

        UrlListAdConfig urlListAdConfig = new UrlListAdConfig();
        urlListAdConfig.setAdHolder(viewRenderHolder);

        // Each config lands in a numbered slot: Facebook banner first, banner second, native
        // third, URL list fourth. The slot names decide this, not the order of the setter calls.
        AdConfigSet set = new AdConfigSet.AdConfigSetBuilder()
                .setThirdConfigKind(nativeAdConfig)
                .setSecondConfigKind(bannerAdConfig)
                .setFirstConfigKind(facebookBannerConfig)
                .setFourthConfigKind(urlListAdConfig)
                .build();

        AdContext context = AdHelper.getAdContext();

        // The caller's listener is bound to the request here, so load results go straight to its
        // callbacks.
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder(context, placementId, listener);
        builder.setOptions(set);
        builder.setTimeout(timeout);
        AdRequest request = builder.build();
        AdFacade.loadAd(request);
    }
}
