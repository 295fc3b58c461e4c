/*
 * Listens for connectivity broadcasts and, when a mobile or Wi-Fi network is connected, asks
 * StatisticManager to run its user-open check off the main thread.
 */
package com.obviro.statistic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravidor.util.DebugFlags;
import com.obviro.statistic.StatisticManager;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * A connected mobile or Wi-Fi network is enough. It passes userOpen false, so the open count
     * stays unchanged.
     */
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices without that network type, which is why both
        // results are null-checked before isConnected.
        NetworkInfo mobile = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
            DebugFlags.debug("ConnectivityManagerRece", "dev ConnectivityManagerReceiver: 有网络");
            // Repeated network broadcasts are throttled by the manager's 4-hour rule, so most of
            // them queue nothing. ab_test is sent as an empty string.
            StatisticManager.submitUserStatisticAsync(context, false, "");
        }
    }
}
