/*
 * One-method callback that receives a WifiBar and a NetWorkStatus.
 */
package com.obviro.libwifibar.wifibar;

public interface StatusListener {
    void onStatusChanged(WifiBar bar, NetWorkStatus status);
}
