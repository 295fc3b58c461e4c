/*
 * Stand-in for the attribution SDK (a service that can't be had here): the listener type that
 * receives an install's conversion data.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);
}
