package com.dravidor.commerce.config.newscfg;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the short JSON keys onto these fields; each getter is named after its key, e.g. getBs
 * reads key bs.
 */
public class ExtConfig {

    /*浮层广告展示类型 */
    @SerializedName(value = "cd")
    private int mFloatViewType;
    @SerializedName(value = "ce")
    private int mAdType;
    @SerializedName(value = "bs")
    private float mCloseDays;
    @SerializedName(value = "bt")
    private int mEffectiveTime;
    @SerializedName(value = "bu")
    private int mScreenOnTime;
    @SerializedName(value = "bv")
    private int mInOrOutApp;

    public int getCe() {
        return mAdType;
    }

    public int getCd() {
        return mFloatViewType;
    }

    public float getBs() {
        return mCloseDays;
    }

    public int getBt() {
        return mEffectiveTime;
    }

    public int getBu() {
        return mScreenOnTime;
    }

    public int getBv() {
        return mInOrOutApp;
    }
}
