/*
 * Callbacks that a network ad fires while loading and showing. Each one passes the ad itself, so
 * one listener can serve several ads, and a failure also carries a StatusCode giving its reason.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.base.AdInterface;

/**
 * What a network's ad reports back to the framework.
 */
public interface AdBehaveListener {
    void onError(AdInterface ad, StatusCode errorCode);

    void onLoaded(AdInterface ad);

    void onClick(AdInterface ad);

    void onImpression(AdInterface ad);

    void onComplete(AdInterface ad);
}
