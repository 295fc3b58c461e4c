/*
 * Asks the server once for a user type keyed by the device's user id and writes it into the stored
 * buy-channel record. A flag in BuyChannelStore's preferences stops later calls once a response
 * has been parsed. The request is asynchronous, so the record changes only after syncUserType has
 * returned. The record is kept as BuyChannelRecord JSON under "buychannel_set" and read back
 * through BuyChannelManager.
 */
package com.obviro.buychannel.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravidor.util.DebugFlags;
import com.dravidor.utils.UserIdUtils;
import com.obviro.buychannel.BuyChannelManager;
import com.obviro.buychannel.BuyChannelStore;
import com.obviro.buychannel.bean.BuyChannelRecord;
import com.obviro.net.api.ApiClient;
import com.obviro.net.api.DeviceInfo;
import com.obviro.network.HttpUtil;

import okhttp3.Response;

import org.json.JSONObject;

public class UserTypeSyncer {

    /**
     * Created lazily by getInstance with the application context, so the singleton does not hold
     * on to an Activity.
     */
    private static UserTypeSyncer instance;
    private final Context appContext;
    private SharedPreferences prefs;

    /**
     * Caches BuyChannelStore's preferences once; every flag and record read or write below goes
     * through them.
     */
    private UserTypeSyncer(Context appContext) {
        this.appContext = appContext;
        prefs = BuyChannelStore.getInstance(this.appContext).getPreferences(this.appContext);
    }

    public static UserTypeSyncer getInstance(Context context) {
        if (instance == null) {
            synchronized (UserTypeSyncer .class) {
                if (instance == null) {
                    instance = new UserTypeSyncer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // 只向服务器查询一次用户类型，返回值不为800时覆盖本地的secondUserType
    public void syncUserType() {
        // Switches the shared DeviceInfo base URL to its debug server before the request is built.
        if (DebugFlags.isDebug()) {
            DeviceInfo.debugMode = true;
        }

        boolean checkedBuyNew = prefs.getBoolean("check_server_buy_new", false);
        if (checkedBuyNew) {
            return;
        }

        // If the user id lookup throws, the request still goes out with an empty body object.
        JSONObject jsonObject = new JSONObject();
        try {
            String userId = UserIdUtils.getUserId(appContext);
            jsonObject.put("user_id", userId);
            DebugFlags.log("buychannel", "用户的user_id:" + userId);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        ApiClient.post("/fixUserType", jsonObject, new HttpUtil.DataCallback<String>() {
            @Override
            public void onResult(Response httpResp, String body, Exception exception) {
                DebugFlags.log("buychannel", "response body:" + body);
                DebugFlags.log("buychannel", "exception:" + exception);
                try {
                    // A null or non-JSON body, or one without "user_type", throws here; the catch
                    // below swallows it and the checked flag stays unset.
                    JSONObject jsonObject = new JSONObject(body);
                    int userType = jsonObject.getInt("user_type");
                    DebugFlags.log("buychannel", "服务器返回userType:" + userType);
                    if (userType != 800 ){
                        // Takes the record from BuyChannelManager, replaces only secondUserType
                        // and writes the whole record back; commit writes synchronously, so the
                        // log line after it already sees the new value.
                        BuyChannelRecord recordBean = BuyChannelManager.getBuyChannelBean(appContext);
                        recordBean.setSecondUserType("" + userType);
                        prefs.edit().putString("buychannel_set", recordBean.toJson()).commit();
                        DebugFlags.log("buychannel", "服务器覆盖后新的userType:" + BuyChannelManager.getBuyChannelBean(appContext).getSecondUserType());
                    }
                    // Marked checked only once the server's answer is read, so a failed sync asks again.
                    prefs.edit().putBoolean("check_server_buy_new", true).commit();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }
}
