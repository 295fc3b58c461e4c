/*
 * The contract every network ad implements: load with a listener, then display, then destroy or
 * release when done. getAdType names which of four formats the ad is.
 */
package com.dravidor.commerce.base;

import com.dravidor.commerce.AdLoadListener;

/**
 * One ad of a network. getAd is the ad as the network gives it, getAdObject what is reported with
 * its events and getAdView what is shown; by default they are one object.
 */
public interface AdInterface {

    enum ADTYPE {
        NATIVE, VIDEO, BANNER, FULL_SCREEN
    }

    void loadAd(AdLoadListener listener);

    ADTYPE getAdType();

    Object getAd();

    Object getAdObject();

    Object getAdView();

    void display();

    void destroy();

    void release();
}
