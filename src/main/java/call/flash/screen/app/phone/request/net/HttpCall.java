/*
 * Sends a RequestInfo as an asynchronous POST on the shared OkHttp client from OkHttpUtils, with
 * the results delivered to the caller's Callback.
 */
package call.flash.screen.app.phone.request.net;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Callback;
import okhttp3.Request;

public class HttpCall {

    private RequestInfo info ;

    public HttpCall(RequestInfo info){
        this.info = info;
    }

    public void enqueue(Callback callback){

        // With a null RequestInfo nothing is sent, and the callback is never invoked.
        if(info != null){
            sendAsync(callback);
        }
    }

    private void sendAsync(Callback callback){

        Request request = new Request.Builder().url(info.getUrl()).post(info.getBody()).build();

        // An exception here is only printed, and the callback is then never invoked. Errors from
        // building the Request above are not caught and reach the caller.
        try {
            OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
