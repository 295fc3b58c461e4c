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
     * Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, and either one
     * being connected is enough. It passes userOpen false, so the open count stays unchanged.
     */
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectManager = (ConnectivityManager) context
                .getSystemService("connectivity");
        NetworkInfo info = connectManager.getNetworkInfo(0);
        NetworkInfo wifi = connectManager.getNetworkInfo(1);
        if ((info != null && info.isConnected()) || (wifi != null && wifi.isConnected())) {
            DebugFlags.debug("ConnectivityManagerRece", "dev ConnectivityManagerReceiver: 有网络");
            StatisticManager.submitUserStatisticAsync(context, false, "");
        }
    }
}
