/*
 * Sends a signed JSON POST through the inherited HttpUtil machinery and turns the raw response
 * into a string callback. post builds an OkHttp client with retries and timeouts, installs it with
 * setClient, signs the body with DeviceInfo.sign and calls the inherited post. The completion
 * callback logs failures, then gives the DataCallback either the exception or the body text.
 */
package com.dravidor.commerce.control;

import android.content.Context;
import android.text.TextUtils;

import com.dravidor.util.AdLog;
import com.obviro.net.api.DeviceInfo;
import com.obviro.network.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdHttpRequest extends HttpUtil
{
    public static void post(final String url,
                             Object obj,
                             final DataCallback<String> dataCallback,
                             Context context)
    {
        // A null or empty url returns without ever calling dataCallback, so the caller gets no
        // result at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String json = null;
        if (obj != null) {
            json = obj.toString();
        }

        // A null object becomes an empty string, so signing always gets non-null text.
        if (json == null) {
            json = "";
        }

        context.getExternalCacheDir();


        // A new client is built on each call; RetryInterceptor(3) wraps every request, connecting
        // may take up to 30 s and reading up to 20 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor(3))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        setClient(client);
        AdLog.debug("request url:" + url);
        AdLog.debug("request body:" + json);
        // The signed text, not json, is what is sent and what the failure log prints.
        final String signed = DeviceInfo.sign(json);

        post(url, signed, new HashMap<String, String>(), new ResponseCallback()
        {
            public void onComplete(Response response, Exception exception)
            {
                if (exception != null)
                {
                    // response may be null on failure; the catch swallows the resulting error, so
                    // logging never keeps the callback below from running.
                    try
                    {
                        AdLog.error("request config", "onRequestFinish fail exception:" + exception.toString());
                        AdLog.error("request config", "request header: " + response.request().headers().toString());
                        AdLog.error("request config", "request body: " + signed);
                    } catch (Exception e)
                    {
                        // do nothing
                    }
                }  {
                final String result;

                // On failure the callback gets a null result with the exception. On success it
                // gets the body text, which is null when there is no body or reading it throws
                // IOException.
                if (null != exception) {
                        if (dataCallback != null) {
                            dataCallback.onResult(response, null, exception);
                        }
                    } else {
                        ResponseBody body = response.body();
                        // 请求成功
                        if (null != body) {
                            result = getBody(response);
                        } else {
                            result = null;
                        }
                        if (null != dataCallback) {
                            dataCallback.onResult(response, result, null);
                        } else {
                            // With no callback, the result is only logged.
                            AdLog.info("request config", "onRequestFinish suc: " + result);
                        }
                    }
                }


            }

            // body().string() reads and consumes the response body, so it can be called only once
            // per response.
            private String getBody(Response response) {


                String body = null;
                try {
                    body = response
                        .body()
                        .string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return body;
            }
        });

    }
}
