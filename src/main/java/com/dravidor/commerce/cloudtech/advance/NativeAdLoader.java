/*
 * Fetches an advanced native ad into the adapter and reports the outcome through the listener.
 */
package com.dravidor.commerce.cloudtech.advance;

import com.dravidor.commerce.base.AbstractAd;

public interface NativeAdLoader {
    void loadAd(AbstractAd.BehaveListener listener, AdvanceNativeAdapter adapter);
}
