/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import adstub.Placeholders;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(final Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;
            private boolean loaded;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener videoAdListener) {
                listener = videoAdListener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                Placeholders.post(() -> {
                    loaded = true;
                    if (listener != null) listener.onRewardedVideoAdLoaded();
                });
            }

            @Override
            public boolean isLoaded() {
                return loaded;
            }

            @Override
            public void show() {
                if (!loaded || listener == null) return;
                loaded = false;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                // Closing the placeholder always grants the reward here, while Google Mobile Ads
                // calls onRewarded only once the video has played far enough.
                Placeholders.showFullScreen(context, "Rewarded video ad", () -> {
                    listener.onRewarded(new RewardItem() {
                    });
                    listener.onRewardedVideoAdClosed();
                });
            }

            @Override
            public void destroy(Context ctx) {
                destroy();
            }

            @Override
            public void destroy() {
                listener = null;
                loaded = false;
            }
        };
    }
}
