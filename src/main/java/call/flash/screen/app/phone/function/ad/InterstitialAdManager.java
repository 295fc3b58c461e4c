/*
 * Loads an interstitial-style ad into one static slot, then later shows or destroys it by checking
 * which SDK class the stored object belongs to. loadInterstitial fills currentAd asynchronously,
 * so showInterstitial returns false until a load has completed. destroy acts on whatever was
 * stored last. Closing the ad reports back through AdCloseListener. All state is static and shared
 * by every caller, and each successful load overwrites the slot.
 */
package call.flash.screen.app.phone.function.ad;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.AdRequest;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.config.AdConfigSet;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.config.platform.BannerAdConfig;
import com.dravidor.commerce.config.platform.FacebookBannerConfig;
import com.dravidor.commerce.ads.display.AdDisplayable;
import com.dravidor.commerce.ads.display.AdPresenter;
import com.dravidor.commerce.ads.display.VideoPresenter;
import com.dravidor.commerce.e.binding.AdInfoBean;
import call.flash.screen.app.phone.permission.LogUtils;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class InterstitialAdManager {

    /**
     * Written only by a successful load and never set back to null in this class, so show and
     * destroy keep referring to the latest ad.
     */
    private static AdInfoBean currentAd;

    /**
     * Returns at once; the outcome arrives in the listener. Without an AdContext nothing is
     * requested and no callback ever fires.
     */
    public static void loadInterstitial(String positionId, final InterstitialAdManager.AdCloseListener close) {
        AdContext adContext = AdHelper.getAdContext();
        if (adContext != null) {
            BannerAdConfig bannerAdConfig = new BannerAdConfig();
            FacebookBannerConfig facebookBannerConfig = new FacebookBannerConfig();
            // The Facebook banner config is the first kind and the generic banner config the
            // second. No native or URL-list kind is given here, unlike in NativeAdContainer.
            AdConfigSet adConfigSet = new AdConfigSet.AdConfigSetBuilder().setSecondConfigKind(bannerAdConfig).setFirstConfigKind(facebookBannerConfig).build();

            // Timeout in milliseconds: 5 seconds by default and 20 seconds for position_2036. The
            // key is matched ignoring case, so POSITION_2036 also gets the longer wait.
            long fetchTimeOut = 5000;

            if (positionId.equalsIgnoreCase("position_2036"))
                fetchTimeOut = 20000;

            AdFacade.loadAd(new AdRequest.AdRequestBuilder(adContext, positionId, new AdLoadListener() {
                @Override
                public void onLoaded(AdInfoBean adInfoBean) {
                    // A failed load only logs, so any earlier ad stays in the slot.
                    currentAd = adInfoBean;
                    LogUtils.log("InterstitialAdLib", "onAdLoaded_adType = " + currentAd.getAdType());
                }

                @Override
                public void onFailed(StatusCode statusCode, AdInfoBean adInfoBean) {
                    LogUtils.log("InterstitialAdLib", "Interstitial_onAdFail!");
                }

                @Override
                public void onShown(AdInfoBean adInfoBean) {

                }

                @Override
                public void onClicked(AdInfoBean adInfoBean) {

                }

                @Override
                public void onClosed(AdInfoBean adInfoBean) {
                    // The close listener is optional; a null one is skipped.
                    if (close != null)
                        close.onAdClosed();
                }
            }).setOptions(adConfigSet).setTimeout(fetchTimeOut).build());
        }
    }

    /**
     * Shows the stored ad by dispatching on its SDK class. Returns false when nothing is loaded,
     * the class is not recognised, or a CTNative ad or rewarded video is not ready. currentAd is not cleared
     * afterwards, so a second call acts on the same object.
     */
    public static boolean showInterstitial(){
        Object obj = null;
        // A missing bean and a bean without an ad object both end in the false below.
        if (null != currentAd) {
            obj = currentAd.getAd();
        }
        if (obj == null) {
            return false;
        } else {
            if (obj instanceof CTNative) {
                CTNative ctNative = (CTNative) obj;
                // A CTNative that is not yet loaded falls through to the final false.
                if (ctNative.isLoaded()) {
                    CTService.showInterstitial(ctNative);
                    return true;
                }
            } else if (obj instanceof MoPubInterstitial) {
                MoPubInterstitial moPubInterstitial = (MoPubInterstitial) obj;
                moPubInterstitial.show();
                return true;
            } else if (obj instanceof InterstitialAd) {
                // A show failure of the Google interstitial is caught and reported as false
                // instead of being thrown.
                try {
                    ((InterstitialAd) obj).show();
                    return true;
                } catch (Throwable e) {
                    LogUtils.log("InterstitialAdLib", "crash:" + e.getMessage());
                    return false;
                }
            } else if (obj instanceof com.facebook.ads.InterstitialAd) {
                ((com.facebook.ads.InterstitialAd) obj).show();
                return true;
            } else if (obj instanceof RewardedVideoAd) {
                RewardedVideoAd rewardVideo = (RewardedVideoAd) obj;
                if (((RewardedVideoAd) obj).isLoaded()) {
                    rewardVideo.show();
                    return true;
                }
                return false;
            } else if (obj instanceof AdPresenter) {
                AdPresenter ap = (AdPresenter) obj;
                ap.showAd();
                return true;
            } else if (obj instanceof VideoPresenter) {
                VideoPresenter ap = (VideoPresenter) obj;
                ap.showAd();
                return true;
            }
            // Reached for an unrecognised class or a CTNative that is not loaded.
            return false;
        }
    }

    /**
     * Releases the stored ad with the teardown call of its SDK class, covering banner and native
     * view types as well as interstitials. An empty slot or an unknown class does nothing, and
     * currentAd keeps its reference afterwards.
     */
    public static void destroy() {
        Object obj = null;
        if (currentAd != null) {
            obj = currentAd.getAd();
        }
        if (obj != null) {
            if (obj instanceof CTNative) {
                CTService.closeInterstitial((CTNative) obj);
            } else if (obj instanceof MoPubInterstitial) {
                ((MoPubInterstitial) obj).destroy();
            } else if (obj instanceof com.facebook.ads.InterstitialAd) {
                ((com.facebook.ads.InterstitialAd) obj).destroy();
            } else if (obj instanceof NativeAd) {
                ((NativeAd) obj).destroy();
            } else if (obj instanceof com.google.android.gms.ads.AdView) {
                ((com.google.android.gms.ads.AdView) obj).destroy();
            } else if (obj instanceof MoPubView) {
                ((MoPubView) obj).destroy();
            } else if (obj instanceof com.facebook.ads.AdView) {
                ((com.facebook.ads.AdView) obj).destroy();
            } else if (obj instanceof RewardedVideoAd) {
                ((RewardedVideoAd) obj).destroy();
            } else if (obj instanceof AdDisplayable) {
                ((AdDisplayable) obj).destroy();
            }
        }
    }

    /**
     * Invoked from the SDK's close callback for the ad requested together with this listener.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }
}
