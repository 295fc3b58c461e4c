package com.obviro.lib.lock.data.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.view.View;

import com.dravidor.commerce.e.binding.AdInfoBean;
import com.obviro.lib.lock.activity.LockScreenActivity;
import com.obviro.lib.lock.ad.AdLoader;

/**
 * Follows the battery level for the lock page. Its receiver also hears the screen go off, which is
 * when the lock screen is shown with the cached ad.
 */
public class BatteryMonitor {

    private static final BatteryMonitor INSTANCE = new BatteryMonitor();

    private volatile int level;

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }

    public static void register(Context context, Handler handler) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        Intent sticky = context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    showLockScreen(ctx);
                } else {
                    INSTANCE.update(intent);
                }
            }
        }, filter, null, handler);
        if (sticky != null) {
            INSTANCE.update(sticky);
        }
    }

    /** The battery charge in percent, 0 to 100. */
    public int getLevel() {
        return level;
    }

    private void update(Intent batteryChanged) {
        int value = batteryChanged.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryChanged.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (value >= 0 && scale > 0) {
            level = value * 100 / scale;
        }
    }

    /** Shows the cached ad on the lock screen, unless the user closed it within closeDays. */
    private static void showLockScreen(Context context) {
        AdLoader loader = AdLoader.getInstance(context);
        AdInfoBean ad = loader.getCachedAd();
        if (ad != null && ad.getAd() instanceof View && loader.canLoadAd(context)) {
            LockScreenActivity.setAdView((View) ad.getAd());
            LockScreenActivity.launch(context);
        }
    }
}
