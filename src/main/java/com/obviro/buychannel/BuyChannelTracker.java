package com.obviro.buychannel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.obviro.buychannel.appsflyer.BuyChannelResolver;
import com.obviro.buychannel.upload.UploadDispatcher;
import com.obviro.buychannel.upload.UploadDispatcherFallback;

import java.util.Map;

/**
 * Starts the two attributions of an install: the attribution SDK's conversion data and the Play
 * store's install referrer. Each is classified and handed to its upload rule.
 */
public class BuyChannelTracker implements AppsFlyerConversionListener {

    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    private static final BuyChannelTracker INSTANCE = new BuyChannelTracker();

    private Application app;
    private BuyChannelConfig config;

    public static BuyChannelTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application, BuyChannelConfig buyChannelConfig) {
        app = application;
        config = buyChannelConfig;
        AppsFlyerLib.getInstance().registerConversionListener(application, this);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onInstallReferrer(intent.getStringExtra("referrer"));
            }
        }, new IntentFilter(ACTION_INSTALL_REFERRER));
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        IBuyChannel channel = BuyChannelResolver.resolve(conversionData, config.keywords);
        new UploadDispatcher(app).upload(channel);
    }

    private void onInstallReferrer(String referrer) {
        IBuyChannel channel = new DefaultBuyChannelResolver(app).resolve(referrer);
        new UploadDispatcherFallback(app).upload(channel);
    }
}
