/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads.reward;

/**
 * This stub's reward item declares no members, unlike Google Mobile Ads, whose reward item gives
 * getType and getAmount.
 */
public interface RewardItem {
}
