/*
 * Sends JSON to paths under DeviceInfo's base URL as an encoded POST body and hands the raw
 * response text to a string callback. postStatistic layers ApiResult parsing over post. Transport
 * goes through the inherited HttpUtil post with an empty header map.
 */
package com.obviro.net.api;

import android.text.TextUtils;

import com.dravidor.util.DebugFlags;
import com.obviro.network.HttpUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient extends HttpUtil {

    /**
     * The callback receives ApiResult.parse of the body, so a failed request or null body yields
     * success false together with the exception.
     */
    public static void postStatistic(final JSONArray report, final DataCallback<ApiResult> callback) {
        post("/statistic", report, new DataCallback<String>() {
            @Override
            public void onResult(Response httpResp, String body, Exception exception) {
                if (callback != null) {
                    callback.onResult(httpResp, ApiResult.parse(body), exception);
                }
            }
        });
    }

    /**
     * An empty or null url returns at once without calling the callback. obj is sent in its
     * toString form, so a JSONObject or JSONArray becomes its JSON text, and a null obj sends the
     * encoding of "".
     */
    public static void post(final String url, Object obj, final DataCallback<String> callback){
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // url is a path appended as is, for example "/statistic".
        final String compactUrl = DeviceInfo.getBaseUrl() + url;
        String requestData = null;
        try {
            if (obj != null) {
                requestData = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String signed = DeviceInfo.sign(requestData == null ? "" : requestData);

        post(compactUrl, signed, new HashMap<String, String>(), new ResponseCallback() {
            @Override
            public void onComplete(Response httpResp, Exception exception) {
                // On a transport error the request details are logged inside a try because
                // httpResp may not carry them; the callback then gets a null body along with the
                // exception.
                if(exception != null){
                    try {
                        DebugFlags.logError("NetApiAsync", "dev onRequestFinish: "+exception.toString());
                        DebugFlags.logError("NetApiAsync", "dev request url: "+httpResp.request().url().toString());
                        DebugFlags.logError("NetApiAsync", "dev request header: "+httpResp.request().headers().toString());
                        DebugFlags.logError("NetApiAsync", "dev request body: "+signed);
                        DebugFlags.logError("NetApiAsync", "dev response header: "+httpResp.headers().toString());

                    }catch (Exception e){

                    }

                    if (callback != null) {
                        callback.onResult(httpResp, null, exception);
                    }

                    return;
                }

                String resp = null;
                // -1 marks a body without a readable "result" field, so such a body is logged as
                // an error too.
                int result = -1;

                // The body is read here once and passed on as a String, since an OkHttp body
                // stream can be consumed only once.
                ResponseBody entity = httpResp.body();
                if (entity != null) {
                    try {
                        resp = entity.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (resp != null) {
                    try {
                        JSONObject json = new JSONObject(resp);
                        if (!json.isNull("result")) {
                            result = json.optInt("result");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Any result other than 0 is only logged; the callback still receives the body
                // with a null exception, so callers must check the content themselves.
                if (result != 0) {
                    DebugFlags.logError("NetApiAsync", "dev onRequestFinish: "+resp);
                }
                if (callback != null) {
                    callback.onResult(httpResp, resp, null);
                } else {
                    DebugFlags.logInfo("NetApiAsync", "dev onRequestFinish: "+resp);
                }
            }
        });
    }

}
