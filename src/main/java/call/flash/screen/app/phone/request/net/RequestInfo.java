/*
 * Carries the target URL and POST body from a task's buildRequest to HttpCall, along with timeout
 * and retry values fixed at construction.
 */
package call.flash.screen.app.phone.request.net;

import okhttp3.RequestBody;

public class RequestInfo {

    private String url;

    private RequestBody body;

    private int connectTimeout = 15000;

    private int readTimeout = 20000;

    private int writeTimeout = 15000;

    private int retryCount = 1;

    public RequestInfo(String url, RequestBody body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public RequestBody getBody() {
        return body;
    }

}
