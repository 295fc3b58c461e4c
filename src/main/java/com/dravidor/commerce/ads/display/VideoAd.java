/*
 * Full-screen ad that reports VIDEO instead of FULL_SCREEN while keeping FullScreenAd's display,
 * which calls show.
 */
package com.dravidor.commerce.ads.display;

import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.config.AdConfig;

public abstract class VideoAd extends FullScreenAd {
    public VideoAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public AdInterface.ADTYPE getAdType() {
        return AdInterface.ADTYPE.VIDEO;
    }
}
