/*
 * Receives the events of one ad load; AdManager itself reports its failures with a null ad.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.e.binding.AdInfoBean;

public interface AdLoadListener {
    void onLoaded(AdInfoBean adInfo);

    void onFailed(StatusCode statusCode, AdInfoBean adInfo);

    void onShown(AdInfoBean adInfo);

    void onClicked(AdInfoBean adInfo);

    void onClosed(AdInfoBean adInfo);
}
