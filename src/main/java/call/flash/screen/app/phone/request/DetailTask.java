/*
 * Requests the detail record of one resource and reports the outcome to a DetailCallback. It
 * builds an XOR-encoded JSON POST body, sends it asynchronously through HttpCall, then decodes the
 * reply and parses it into a DetailBean. The BackgroundTask hooks link these steps: computeResult
 * returns the RequestInfo from buildRequest, and onResult hands that same object to send. Every
 * outcome, success or failure, is also logged as an analytics event keyed by the resource id.
 * Results arrive on an OkHttp worker thread, not on the thread that started the task.
 */
package call.flash.screen.app.phone.request;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.FlashApplication;
import call.flash.screen.app.phone.dto.DetailBean;
import call.flash.screen.app.phone.permission.EventTracker;
import call.flash.screen.app.phone.permission.LogUtils;
import com.obviro.common.util.XorEncoder;
import com.dravidor.commerce.task.BackgroundTask;
import call.flash.screen.app.phone.request.net.ApiUrls;
import call.flash.screen.app.phone.request.net.ErrorCode;
import call.flash.screen.app.phone.request.net.HttpCall;
import call.flash.screen.app.phone.request.net.RequestInfo;
import call.flash.screen.app.phone.request.net.RequestParams;

import com.obviro.libwifibar.wifistate.WifiStateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DetailTask extends BackgroundTask {

    private int resourceId;
    private DetailCallback callback;

    @Override
    public void onResult(Object res) {
        // The cast only holds because computeResult returns buildRequest's RequestInfo; changing
        // the type either hook returns or expects ends in a ClassCastException here.
        send((RequestInfo) res);
    }

    @Override
    public Object computeResult(Object res) {
        return buildRequest(res);
    }

    public DetailTask(int resourceId, DetailCallback callback) {
        super();
        this.resourceId = resourceId;
        this.callback = callback;
    }

    @Override
    public Object prepareInput() {
        return null;
    }

    /**
     * The res argument is ignored, since the request depends only on resourceId and the AppState
     * context. toRequestBody runs twice, once for the body and once for the log, and each call
     * rebuilds and re-encodes the JSON.
     */
    public RequestInfo buildRequest(Object res) {

        ApiUrls.DetailUrls urls = new ApiUrls.DetailUrls();
        RequestParams params = new RequestParams(AppState.getContext());
        final RequestParams.DetailParams detailParams = params.new DetailParams();
        detailParams.setResourceId(resourceId);
        RequestInfo info = new RequestInfo(urls.getUrl(), detailParams.toRequestBody());

        LogUtils.log("RequestDetailTask", "url = " + urls.getUrl());
        LogUtils.log("RequestDetailTask", "body = " + detailParams.toRequestBody());
        return info;
    }

    public void send(RequestInfo info) {

        HttpCall call = new HttpCall(info);
        // Both request events fire before the call is handed to HttpCall, so they are logged
        // whatever the outcome.
        EventTracker.getInstance().logEventWithResourceId("request_detail_data", resourceId);
        EventTracker.getInstance().logServiceEvent("CC01", resourceId, "");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log("RequestDetailTask", "error = " + e.getMessage());
                // Every transport failure reaches the caller as SERVER_ERROR. The network check
                // that follows only picks the analytics event: timeout when a network is
                // available, no_network otherwise.
                if (callback != null) callback.onError(ErrorCode.SERVER_ERROR);

                if (WifiStateUtil.isNetworkAvailable(FlashApplication.getInstance())) {
                    EventTracker.getInstance().logEventWithResourceId("request_detail_timeout", resourceId);
                } else {
                    EventTracker.getInstance().logEventWithResourceId("request_detail_no_network", resourceId);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // isSuccessful means a status from 200 to 299. string() reads the whole body and
                // closes it, which is why only the other branch calls close().
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    // The server answers with an encrypted payload
                    String decryptStr = XorEncoder.decode(result, "<encryption-key>");
                    LogUtils.log("RequestDetailTask", "decryptStr = " + decryptStr);
                    Gson gson = new Gson();
                    DetailBean info = null;
                    try {
                        info = gson.fromJson(decryptStr, DetailBean.class);
                    } catch (JsonParseException e) {
                        // Not the expected JSON: reported below as no data.
                        e.printStackTrace();
                    }

                    // Malformed JSON and a parsed bean that isAvalible() rejects both end as
                    // NO_DATA, so the caller cannot tell them apart.
                    if (info != null && info.isAvalible()) {
                        LogUtils.log("RequestDetailTask", "FlashBean = " + info.getDetailInfo().getName());
                        if (callback != null) callback.onSuccess(info);
                        EventTracker.getInstance().logEventWithResourceId("response_detail_data_succeed", resourceId);
                    } else {
                        if (callback != null) callback.onError(ErrorCode.NO_DATA);
                        EventTracker.getInstance().logEventWithResourceId("analys_detail_data_failed", resourceId);
                    }
                } else {
                    LogUtils.log("RequestDetailTask", "response info = " + response.code());
                    response.close();
                    if (callback != null) callback.onError(ErrorCode.SERVER_ERROR);
                    EventTracker.getInstance().logEventWithResourceId("request_detail_data_failed", resourceId);
                }
            }
        });
    }

    public interface DetailCallback {
        void onSuccess(DetailBean bean);

        void onError(ErrorCode error);
    }
}
