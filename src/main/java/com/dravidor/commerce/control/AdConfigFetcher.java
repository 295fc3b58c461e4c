/*
 * Describes the app, install and device, posts that description to the config endpoint and applies
 * the answer. requestAdControl fills a JSON object with short keys and hands it to
 * AdHttpRequest.post. In the callback it decodes the body with XorEncoder and stores it in
 * AdConfigManager. When there is a non-empty body and no exception, it clears the stored configs
 * and enables the new ones. Success, exception and empty body each report their own statistic
 * code. One instance per process holds the application context and the version code read at
 * construction.
 */
package com.dravidor.commerce.control;

import android.content.Context;
import android.text.TextUtils;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.AdManager;
import com.dravidor.commerce.cache.InstallInfoCache;
import com.dravidor.commerce.dao.AdConfigsDao;
import com.dravidor.commerce.config.AdConfigManager;
import com.dravidor.util.AdLog;
import com.dravidor.utils.AppInfoUtils;
import com.obviro.common.util.XorEncoder;
import com.dravidor.utils.DeviceUtils;
import com.obviro.buychannel.BuyChannelManager;
import com.obviro.net.api.DeviceInfo;
import com.obviro.device.DeviceInfoManager;
import com.obviro.network.HttpUtil;
import com.obviro.statistic.StatisticManager;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigFetcher
{

    /**
     * Chosen once at class load from AdFacade.debugEnabled, so changing that flag later does not
     * switch the endpoint.
     */
    private static String adControlUrl = HttpUtil.serverUrl(AdFacade.debugEnabled ?
            "http://203.0.113.10:8080/adcontrol/simplifyAdControl"
            : "http://adctrl.example/simplifyAdControl");
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile AdConfigFetcher instance;
    private Context appContext;
    private int appVersionCode;
    /**
     * Only written, at the start of each request.
     */
    private long lastRequestTime;

    private AdConfigFetcher(Context context)
    {
        // Keeps the application context, so the singleton never holds on to an Activity.
        appContext = context.getApplicationContext();
        appVersionCode = AppInfoUtils.getVersionCode(context, context.getPackageName());
    }


    public static AdConfigFetcher getInstance(Context context)
    {
        // The context of the first caller is the one kept; later callers get the same instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    public void requestAdControl()
    {
        lastRequestTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        // A JSONException stops filling the remaining keys, yet the request is still sent with
        // what was put so far. A non-numeric second user type throws NumberFormatException out of
        // this method before anything is sent.
        try {
            DeviceInfo info = DeviceInfoManager.getDeviceInfo(appContext);

            object.put("aa", appContext.getPackageName());
            object.put("ab", appVersionCode);
            // 1 when the install cache reports the same version code, 2 otherwise; "ah" uses the
            // same 1/2 encoding for device info validity.
            object.put("ad", InstallInfoCache.getInstance(appContext).isSameVersionCode() ? 1 : 2);
            object.put("ac", Integer.parseInt(BuyChannelManager.getBuyChannelBean(appContext).getSecondUserType()));

            object.put("af", info.getCountry().toUpperCase());

            object.put("ag", DeviceUtils.getDeviceParam(appContext));
            object.put("ae", InstallInfoCache.getInstance(appContext).getInstalledHours());
            object.put("ah", (info.isValid() ? 1 : 2));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdHttpRequest.post(adControlUrl, object, new HttpUtil.DataCallback<String>()
        {
            @Override
            public void onResult(Response response, String result, Exception exception)
            {
                // Decoding runs only on a non-empty body, so a null result falls straight through
                // to the failure branch.
                if (!TextUtils.isEmpty(result)) {
                    result = XorEncoder.decode(result, "YOUR_DECRYPT_KEY");
                }
                if (!TextUtils.isEmpty(result)) {
                    AdLog.debug("服务器下发的广告配置数据为:" + result);
                    AdConfigManager.getInstance(appContext).setConfigString(result);
                }

                // Success needs both no exception and a non-empty decoded body. Old entries are
                // cleared before the new configs are enabled, and G02 carries the body.
                if (exception == null && !TextUtils.isEmpty(result)) {
                    new AdConfigsDao(appContext).clearAll();
                    StatisticManager.submitAdNoRequestShortAsync(appContext, "G02", result, "");
                    AdConfigManager.getInstance(appContext).enableConfigs(result, true);
                } else {
                    AdLog.debug("服务器异常,返回数据为:" + result);
                    AdConfigManager.getInstance(appContext).getConfigString();
                    // G03 carries the exception text; G04 reports an empty body that came without
                    // an exception.
                    if (exception != null) {
                        StatisticManager.submitAdNoRequestShortAsync(appContext, "G03", exception.toString(), "");
                    } else if (TextUtils.isEmpty(result)) {
                        StatisticManager.submitAdNoRequestShortAsync(appContext, "G04", "", "");
                    }
                }

            }
        }, appContext);
    }
}
