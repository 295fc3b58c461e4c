package com.obviro.libwifibar.wifistate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class WifiStateUtil {

    /**
     * 获取当前网络状态
     *
     * @param context
     * @return network
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Uses the application context for the system service lookup. Returns null when the
        // service is unavailable.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }

        return cm.getActiveNetworkInfo();
    }

    /**
     * 检查网络可用性
     *
     * @param context
     * @return available?
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // No active network counts as unavailable. This does not check the network type.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 检查Wi-Fi可用性
     *
     * @param context
     * @return usable?
     */
    public static boolean isWifiUsable(Context context) {
        // Wi-Fi must be switched on and some active network must be available. The active network
        // need not be the Wi-Fi one.
        return isWifiEnabled(context) && isNetworkAvailable(context);
    }

    /**
     * 检查Wifi是否开启
     *
     * @param context
     * @return enabled?
     */
    public static boolean isWifiEnabled(Context context) {
        // On API 17 and above the global setting is read first: 1 is on, and 2 is on while airplane
        // mode is on. If the setting is missing, the WifiManager check below runs instead.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                int wifiOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.WIFI_ON);
                return wifiOn == 1 || wifiOn == 2;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }


    /**
     * 是否连接到Wi-Fi
     *
     * @param context
     * @return connected?
     */
    public static boolean isConnectedToWifi(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Only an active network of type TYPE_WIFI counts. No active network gives false.
        return manager != null && manager.getActiveNetworkInfo() != null
                && manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d("WIFIBAR", wifiInfo.toString());
        Log.d("WIFIBAR", wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }

    /**
     * 检查网络连接是否安全，有密码为安全
     *
     * @param context
     * @return secure?
     */
    public static boolean isCurrentNetworkSecured(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        final List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return false;
        }
        for (WifiConfiguration config : configs) {
            String ssid = config.SSID.replace("\"", "");
            // Quotes are stripped on both sides so that quoted and unquoted SSIDs compare equal.
            // The network id must match as well.
            if (wifiInfo.getSSID().replace("\"", "").equals(ssid) && wifiInfo.getNetworkId() == config.networkId) {
                // Any password counts as secured: a key management other than none, or a WEP key.
                // No saved configuration matching the current SSID and id yields false.
                return !config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)
                        && !config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.OWE)
                        || config.wepKeys[0] != null;
            }
        }

        return false;
    }
}
