package com.obviro.buychannel;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the values of a referrer in query form, such as
 * "utm_source=ga&amp;ab_channel=summer&amp;ab_clickid=123".
 */
public class ChannelParser {

    private static String queryValue(String raw, String name) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return "";
    }

    public static String parseChannelCode(String raw) {
        return queryValue(raw, "ab_clickid");
    }

    public static String parseChannelSign(String raw) {
        return queryValue(raw, "ab_channel");
    }

    /** Whether a referrer names a source: not empty and not the text "null". */
    public static boolean isValidReferrer(String referrer) {
        return !TextUtils.isEmpty(referrer) && !"null".equalsIgnoreCase(referrer);
    }
}
