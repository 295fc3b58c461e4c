/*
 * Releases an ad object from one of several ad SDKs by testing its runtime type and calling that
 * type's own release call. Null, and objects of any other type, are left as they are.
 */
package call.flash.screen.app.phone.ad;

import call.flash.screen.app.phone.function.ad.AdHelper;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class AdDestroyer {
    public static void destroy(Object ad) {
        if (ad == null) {
            return;
        }

        // Any Throwable from a release is caught and printed, so AdCache.destroyAll goes on to the
        // next pooled ad.
        try {
            // Types are tested in order, and only the first match is released. A CTNative is
            // closed through CTService rather than by a method of its own. A RewardedVideoAd needs
            // the AdHelper context.
            if (ad instanceof CTNative) {
                CTService.closeInterstitial(((CTNative) ad));
            } else if (ad instanceof MoPubInterstitial) {
                ((MoPubInterstitial) ad).destroy();
            } else if (ad instanceof InterstitialAd) {
                ((InterstitialAd) ad).destroy();
            } else if (ad instanceof NativeAd) {
                ((NativeAd) ad).destroy();
            } else if (ad instanceof com.google.android.gms.ads.AdView) {
                ((com.google.android.gms.ads.AdView) ad).destroy();
            } else if (ad instanceof MoPubView) {
                ((MoPubView) ad).destroy();
            } else if (ad instanceof com.facebook.ads.AdView) {
                ((com.facebook.ads.AdView) ad).destroy();
            } else if (ad instanceof RewardedVideoAd) {
                ((RewardedVideoAd) ad).destroy(AdHelper.getAdContext());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
