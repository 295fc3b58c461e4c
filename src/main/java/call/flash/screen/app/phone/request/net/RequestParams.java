/*
 * Builds the request bodies for the theme list and theme detail calls. Both inner classes are
 * non-static so they can read the outer Context, which means they must be created through an
 * instance, as in params.new ThemeParams(page). Each turns its own fields plus device data from
 * PhoneUtils into a JSONObject. It then XOR-encodes the JSON text and wraps the result in a
 * RequestBody labelled as UTF-8 JSON.
 */
package call.flash.screen.app.phone.request.net;

import android.content.Context;

import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PhoneUtils;
import com.obviro.common.util.XorEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestParams {

    private Context context;
    public static final MediaType JSON_TYPE = MediaType
            .parse("application/json; charset=utf-8");


    public RequestParams(Context context){
        this.context = context;
    }

    public class ThemeParams{

       private int page;

        public ThemeParams(int page) {
            this.page = page;
        }

        public JSONObject toJson() {
            final JSONObject jsonObject = new JSONObject();

            // If any step throws, the remaining keys are skipped and a partial object is still
            // returned and sent. For example, a failure reading the SIM country leaves an empty
            // object.
            try {
                jsonObject.put("country", PhoneUtils.getSimCountry(context));
                jsonObject.put("userId", PhoneUtils.getAndroidId(context));
                jsonObject.put("packageName", context.getPackageName());
                jsonObject.put("currentPage", page);
            } catch (Exception e){
                e.printStackTrace();
            }
            return jsonObject;
        }

        public String encrypt() {
            return XorEncoder.encode(toJson().toString(), "<encryption-key>");
        }

        /**
         * Every call rebuilds the JSON, so the device values are read again each time.
         */
        public RequestBody toRequestBody() {
            return RequestBody.create(JSON_TYPE, encrypt());
        }

        @Override
        public String toString() {
            return "request params:" + toJson().toString();
        }
    }

    public class DetailParams {

        /**
         * Stays 0 unless setResourceId is called before toJson.
         */
        private int resourceId;

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public JSONObject toJson() {
            final JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("resourceId",resourceId);
                jsonObject.put("userId", PhoneUtils.getAndroidId(context));
            } catch (Exception e){
                e.printStackTrace();
            }
            return jsonObject;
        }

        public String encrypt() {
            JSONObject headJson = toJson();
            LogUtils.log("RequestDetailTask","headJson = " + headJson);
            return XorEncoder.encode(headJson.toString(), "<encryption-key>");
        }

        /**
         * Unlike ThemeParams, this logs both the plain JSON and the encoded text on every call.
         */
        public RequestBody toRequestBody() {
            String params = encrypt();
            LogUtils.log("RequestDetailTask","params = "+params);
            return RequestBody.create(JSON_TYPE, params);
        }
    }
}
