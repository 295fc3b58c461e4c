/*
 * Requests one page of the theme list and, when the answer is usable, caches the decoded JSON in
 * Prefs. It follows the same BackgroundTask flow as the detail request: computeResult returns the
 * RequestInfo from buildRequest, and onResult casts it back and passes it to send, which posts it
 * through HttpCall. The reply is XOR-decoded, parsed with Gson into a FlashBean and routed to the
 * ThemeCallback, with an ErrorCode on any failure. Each outcome logs its own analytics event.
 */
package call.flash.screen.app.phone.request;

import android.os.Looper;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.FlashApplication;
import call.flash.screen.app.phone.dto.FlashBean;
import call.flash.screen.app.phone.permission.EventTracker;
import com.obviro.common.util.XorEncoder;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import com.dravidor.commerce.task.BackgroundTask;
import call.flash.screen.app.phone.request.net.ApiUrls;
import call.flash.screen.app.phone.request.net.ErrorCode;
import call.flash.screen.app.phone.request.net.HttpCall;
import call.flash.screen.app.phone.request.net.RequestInfo;
import call.flash.screen.app.phone.request.net.RequestParams;

import com.dravidor.util.DebugFlags;
import com.obviro.libwifibar.wifistate.WifiStateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ThemeTask extends BackgroundTask {

    private int page;
    private ThemeCallback callback;

    @Override
    public void onResult(Object res) {
        // Relies on computeResult returning a RequestInfo; any other return type fails here with a
        // ClassCastException.
        send((RequestInfo) res);
    }

    @Override
    public Object computeResult(Object res) {
        return buildRequest(res);
    }

    public ThemeTask(int page, ThemeCallback callback) {
        super();
        this.page = page;
        this.callback = callback;
    }

    @Override
    public Object prepareInput() {
        return null;
    }

    /**
     * The res argument is unused. The body depends on page plus device data read through
     * RequestParams, and the debug line logs the plain JSON before it is encoded.
     */
    public RequestInfo buildRequest(Object res) {
        ApiUrls.ThemeUrls urls = new ApiUrls.ThemeUrls();
        RequestParams params = new RequestParams(AppState.getContext());
        final RequestParams.ThemeParams themeParams = params.new ThemeParams(page);
        DebugFlags.debug("RequestThemeTask", themeParams.toString());
        return new RequestInfo(urls.getUrl(), themeParams.toRequestBody());
    }

    public void send(RequestInfo info) {
        HttpCall call = new HttpCall(info);
        EventTracker.getInstance().logEvent("start_request_theme_list", null);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugFlags.error("RequestThemeTask", "error = " + e.getMessage());
                // Unlike the detail request, a transport failure reports NETWORK_ERROR; the
                // availability check below only chooses the analytics event.
                if (callback != null) callback.onError(ErrorCode.NETWORK_ERROR);
                if (!WifiStateUtil.isNetworkAvailable(FlashApplication.getInstance())) {
                    EventTracker.getInstance().logEvent("request_themelist_no_network", null);
                } else {
                    EventTracker.getInstance().logEvent("request_themelist_timeout", null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // OkHttp delivers enqueue callbacks on its own worker threads, so this normally
                // logs false, and ThemeCallback code that touches views has to switch threads
                // itself.
                DebugFlags.debug("RequestThemeTask", "is Main looper = " + (Looper.getMainLooper() == Looper.myLooper()));
                if (response.isSuccessful()) {

                    String result = response.body().string();
                    // The server answers with an encrypted payload
                    String decryptStr = XorEncoder.decode(result, "<encryption-key>");
                    DebugFlags.verbose("RequestThemeTask", "response decryptStr= " + decryptStr);
                    Gson gson = new Gson();
                    FlashBean flashBean = null;
                    try {
                        flashBean = gson.fromJson(decryptStr, FlashBean.class);
                    } catch (JsonParseException e) {
                        // Not the expected JSON: reported below as no data.
                        e.printStackTrace();
                    }
                    // All result handling sits inside this null check, so with a null callback
                    // nothing is cached and no response event is logged.
                    if (callback != null) {
                        // A null parse, as after malformed JSON, gives NO_DATA, while a parsed
                        // bean that isAvalible() rejects gives SERVER_ERROR, so the two cases stay
                        // distinct.
                        if (flashBean == null) {
                            callback.onError(ErrorCode.NO_DATA);
                            EventTracker.getInstance().logEvent("analys_theme_list_error", null);
                        } else {
                            if (flashBean.isAvalible()) {
                                callback.onSuccess(flashBean);
                                // The decoded text is stored rather than the bean, and only after
                                // onSuccess returns; if onSuccess throws, the cache write and the
                                // success event are skipped.
                                Prefs.create(AppState.getContext()).putString("current_themes_infos_key", decryptStr, true);
                                EventTracker.getInstance().logEvent("response_theme_list_succeed", null);
                            } else {
                                callback.onError(ErrorCode.SERVER_ERROR);
                                EventTracker.getInstance().logEvent("response_theme_list_error", null);
                            }
                        }
                    }
                } else {
                    // The body was never read on this path, so it is closed here to release the
                    // connection.
                    response.close();
                    if (callback != null) callback.onError(ErrorCode.SERVER_ERROR);
                    EventTracker.getInstance().logEvent("response_theme_list_failed", null);
                }
            }
        });
    }

    public interface ThemeCallback {
        void onSuccess(FlashBean bean);

        void onError(ErrorCode error);
    }
}
