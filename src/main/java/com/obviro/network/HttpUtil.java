/*
 * Sends text/plain POST requests asynchronously over one lazily created OkHttp client, which
 * setClient can replace. Each result reaches a ResponseCallback on an OkHttp thread, with a
 * non-2xx answer turned into an exception alongside the response. serverUrl lets one system
 * property redirect a url's scheme and host while keeping its path. RetryInterceptor re-runs a
 * call that failed with an IOException when it is added to a client.
 */
package com.obviro.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous POSTs of the libraries over one shared OkHttp client.
 */
public class HttpUtil {

    /** The Java system property that points every server of the app at another scheme and host. */
    public static final String SERVER_PROPERTY = "callflash.server";

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    /**
     * volatile so that the double-checked creation in getClient publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient client;

    public interface ResponseCallback {
        /** The response, or the exception when the call failed or the server did not answer 2xx. */
        void onComplete(Response response, Exception exception);
    }

    public interface DataCallback<T> {
        void onResult(Response response, T data, Exception exception);
    }

    /** Retries a call that failed with an IOException, up to the given number of times. */
    public static class RetryInterceptor implements Interceptor {

        private final int maxRetries;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            IOException last = null;
            // The counter runs from 0 to maxRetries inclusive, so maxRetries 2 allows up to three
            // attempts; only an IOException leads to another try, and the last one is rethrown.
            for (int attempt = 0; attempt <= maxRetries; attempt++) {
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    last = e;
                }
            }
            throw last;
        }
    }

    /**
     * The url with its scheme and host replaced by the value of {@link #SERVER_PROPERTY} when that
     * is set; its path stays.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An unset or empty property leaves every url untouched.
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Creates a default client once; a client set earlier by setClient is used instead, and a
     * later setClient affects only calls made after it.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpUtil.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    public static void post(String url, String body, Map<String, String> headers, final ResponseCallback callback) {
        // The body is always sent as UTF-8 plain text, whatever it contains.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(TEXT, body));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // enqueue returns at once; one of the two methods below runs later on an OkHttp thread.
        getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onComplete(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback == null) {
                    // With no callback the response still has to be closed to release its
                    // connection; when a callback exists it receives the open response and is left
                    // to close it.
                    response.close();
                } else if (response.isSuccessful()) {
                    callback.onComplete(response, null);
                } else {
                    // A non-2xx answer hands over both the response and an IOException naming the
                    // status, e.g. HTTP 404.
                    callback.onComplete(response, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
