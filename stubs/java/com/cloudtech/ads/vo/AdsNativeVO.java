/*
 * Stand-in for the CloudTech ad SDK (an ad service that can't be had here): requests are filled
 * with placeholder ads that report load, click and close as the SDK would.
 */
package com.cloudtech.ads.vo;

public class AdsNativeVO {
}
