/*
 * Gives static access to one entry of the AlarmActionManager singleton, chosen by the fixed key
 * "ad_config".
 */
package com.dravidor.commerce.config;

import android.content.Context;

import com.dravidor.commerce.alarm.AlarmActionManager;
import com.dravidor.commerce.alarm.AlarmAction;

public class AdConfigProvider {

    /** The alarms of the ad configuration: its refresh and the ad caches that follow it. */
    public static AlarmAction getAlarmAction(Context context) {
        return AlarmActionManager.getInstance(context).getAction("ad_config");
    }
}
