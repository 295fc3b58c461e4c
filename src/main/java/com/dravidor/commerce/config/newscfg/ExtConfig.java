/*
 * Holds six configuration values that Gson parses from short JSON keys, exposed through read-only
 * getters; ExtConfigTrs copies them field by field. A key absent from the JSON leaves its field at
 * the default of 0.
 */
package com.dravidor.commerce.config.newscfg;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the short JSON keys onto these fields, e.g. key bs onto mCloseDays.
 */
public class ExtConfig {

    /*浮层广告展示类型 */
    @SerializedName(value = "cd")
    private int mFloatViewType;
    @SerializedName(value = "ce")
    private int mAdType;
    /**
     * Stored as float, so a fractional value such as 0.5 in the JSON is kept rather than
     * truncated.
     */
    @SerializedName(value = "bs")
    private float mCloseDays;
    @SerializedName(value = "bt")
    private int mEffectiveTime;
    @SerializedName(value = "bu")
    private int mScreenOnTime;
    @SerializedName(value = "bv")
    private int mInOrOutApp;

    public int getAdType() {
        return mAdType;
    }

    public int getFloatViewType() {
        return mFloatViewType;
    }

    public float getCloseDays() {
        return mCloseDays;
    }

    public int getEffectiveTime() {
        return mEffectiveTime;
    }

    public int getScreenOnTime() {
        return mScreenOnTime;
    }

    public int getInOrOutApp() {
        return mInOrOutApp;
    }
}
