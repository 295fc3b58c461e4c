/*
 * Stand-in for the banner library (not served here): a small working slide show of images in a
 * ViewPager that advances every few seconds and reports clicks.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
