/*
 * Wraps an AdMob rewarded video as this library's VideoAd. The constructor initializes MobileAds.
 * startLoad first checks on the caller's thread that adContext has an Activity. It then posts to
 * the UI thread, where it obtains a RewardedVideoAd for that Activity, attaches a listener and
 * loads by ad id. The instance is stored in rewardedVideoAd before loading, and show, getAd and
 * destroy all read it. Listener callbacks are logged and mapped onto the BehaveListener;
 * onRewarded and onRewardedVideoStarted are only logged.
 */
package com.dravidor.commerce.admob;

import android.app.Activity;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.display.VideoAd;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.task.TaskExecutor;
import com.dravidor.util.AdLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * admob 视频
 */
public class AdmobVideoAd extends VideoAd {

    /**
     * Assigned when the load runnable runs, before the request completes, so getAd can return an
     * ad that has not yet filled.
     */
    private RewardedVideoAd rewardedVideoAd;

    public AdmobVideoAd(AdConfig config) {
        super(config);
        // Runs in the constructor, so every instance initializes the SDK with adContext and
        // getAdId() before any load.
        MobileAds.initialize(adContext, getAdId());
    }

    @Override
    public void show() {
        // Precondition: startLoad must have run its UI-thread step; before that rewardedVideoAd is
        // null.
        rewardedVideoAd.show();
    }

    @Override
    public void destroy() {
        TaskExecutor.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoAd != null) {
                    // destroy receives adContext, not the Activity that was used to obtain the
                    // instance.
                    rewardedVideoAd.destroy(adContext);
                }
            }
        });
    }

    @Override
    public Object getAd() {
        return rewardedVideoAd;
    }

    @Override
    protected void startLoad(final BehaveListener listener) {
        final Activity activity = adContext.getActivity();

        // This check runs synchronously on the caller's thread, so a missing Activity is reported
        // as INVALID_PARAMS before any UI-thread work is posted.
        if (null == activity) {
            AdLog.error(getPlacementId(), "loadAdmobVideoAd fail Video needs Activity!");
            listener.onError(this, StatusCode.INVALID_PARAMS
                    .appendExtraMsg("InterstitialAd needs Activity"));
            return;
        }

        TaskExecutor.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        AdLog.info(getPlacementId(), "loadAdmobVideoAd(Video-onLoaded");
                        listener.onLoaded(AdmobVideoAd.this);
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        AdLog.info(getPlacementId(), "loadAdmobVideoAd(Video-onRewardedVideoAdOpened");
                        listener.onImpression(AdmobVideoAd.this);
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        AdLog.info(getPlacementId(), "loadAdmobVideoAd(Video-onRewardedVideoStarted");
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // Closing the video is reported as onComplete.
                        listener.onComplete(AdmobVideoAd.this);
                        AdLog.info(getPlacementId(), "loadAdmobVideoAd(Video-onRewardedVideoAdClosed");
                    }

                    @Override
                    public void onRewarded(RewardItem item) {
                        AdLog.info(getPlacementId(), "loadAdmobVideoAd(Video-onRewarded");
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        AdLog.info(getPlacementId(), "loadAdmobVideoAd(Video-onRewardedVideoAdLeftApplication");
                        listener.onClick(AdmobVideoAd.this);
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorMsg) {
                        AdLog.error(getPlacementId(), "loadAdmobVideoAd"
                                , "(Failed to load Ad), errorMsg:" + errorMsg + ")");
                        // The SDK error code is only logged; the caller receives plain NO_FILL.
                        listener.onError(AdmobVideoAd.this, StatusCode.NO_FILL);

                    }
                };
                rewardedVideoAd.setRewardedVideoAdListener(videoAdListener);
                // The ad id is passed to loadAd together with an empty request builder, with no
                // test device or content URL set.
                rewardedVideoAd.loadAd(getAdId(), new AdRequest.Builder().build());
            }
        });
    }

}
