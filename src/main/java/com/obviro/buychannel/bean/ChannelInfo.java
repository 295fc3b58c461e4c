/*
 * Gathers channel attribution values in public fields and derives a resolved channel and click id
 * from them by fixed priorities. Callers fill the fields and call resolveChannel before reading
 * resolvedChannel or resolvedClickId.
 */
package com.obviro.buychannel.bean;

import android.text.TextUtils;

public class ChannelInfo {

    public String name;
    public String fallbackName;

    /**
     * Returns fallbackName whenever name is null or empty.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return fallbackName;
        }
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns resolvedClickId and also sets resolvedChannel. If every source field is empty, both
     * keep their earlier values, "" at first. For abClickId "", channel "7" and secondUserType
     * "3", resolvedClickId becomes "3" while resolvedChannel becomes "7".
     */
    public String resolveChannel() {
        // abClickId > secondUserType
        if (!TextUtils.isEmpty(abClickId)) {
            resolvedClickId = abClickId;
        } else if (!TextUtils.isEmpty(secondUserType)) {
            resolvedClickId = secondUserType;
        }

        // abClickId > channel > secondUserType
        if (!TextUtils.isEmpty(abClickId)) {
            resolvedChannel = abClickId;
        } else if (!TextUtils.isEmpty(channel)) {
            resolvedChannel = channel;
        } else if (!TextUtils.isEmpty(secondUserType)) {
            resolvedChannel = secondUserType;
        }

        return resolvedClickId;
    }

    public String getSource() {
        return source;
    }

    public String userType = "";
    public String secondUserType= "";
    public String secondaryChannel = "";
    public String referrer= "";
    public String source = "";

    public String campaign= "";
    public String campaignId = "";
    public boolean userTypeChecked = false;
    public String abChannel= "";
    public String abClickId= "";
    public String extra = "";
    public String tag = "";
    public String getChannel() {
        return channel;
    }

    public String channel= "";
    public String resolvedChannel= "";

    public String resolvedClickId = "";
}
