/*
 * Reduces a JSON response to its boolean "success" field, falling back to false whenever that
 * field cannot be read.
 */
package com.obviro.net.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    private Boolean success;

    public ApiResult(Boolean success) {
        this.success = success;
    }

    /**
     * Null, empty or malformed text, or a missing or null "success" key, all give success false.
     * optBoolean also accepts the strings "true" and "false".
     */
    public static ApiResult parse(String json) {
        ApiResult resp = new ApiResult(false);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (!obj.isNull("success")) {
                    boolean success = obj.optBoolean("success");
                    resp = new ApiResult(success);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resp;
    }

    public Boolean getSuccess() {
        return success;
    }
}
