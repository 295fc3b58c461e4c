package com.obviro.buychannel;

/**
 * Turns an install referrer into a buy channel.
 */
public interface BuyChannelProvider {
    IBuyChannel resolve(String referrer);
}
