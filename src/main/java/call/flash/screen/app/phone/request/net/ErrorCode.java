/*
 * Defines the fixed error values that the request tasks pass to their callbacks, each pairing a
 * numeric code with a readable message. Callers receive these shared instances rather than new
 * objects.
 */
package call.flash.screen.app.phone.request.net;

import android.text.TextUtils;

public class ErrorCode {
    public static final ErrorCode NO_CONTEXT = new ErrorCode(1000, "Context is Null!");
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(1001, "Network Error!");
    public static final ErrorCode NO_FILL = new ErrorCode(1002, "No Fill!");
    public static final ErrorCode SERVER_ERROR = new ErrorCode(2000, "Server Error!");
    public static final ErrorCode INTERNAL_ERROR = new ErrorCode(2001, "Internal Error!");
    public static final ErrorCode CACHE_ERROR = new ErrorCode(2002, "Cache Error!");
    public static final ErrorCode NO_APP_KEY = new ErrorCode(2003, "appkey is null!");
    public static final ErrorCode NO_DATA = new ErrorCode(2004, "data is null!");

    @Deprecated
    private final int code;

    private final String message;

    public ErrorCode(int code, String message) {

        this.code = code;
        // TextUtils.isEmpty treats null and "" alike, so new ErrorCode(5, null) and new
        // ErrorCode(5, "") both carry "unknown error".
        if (TextUtils.isEmpty(message)) {
            message = "unknown error";
        }
        this.message = message;
    }

}
