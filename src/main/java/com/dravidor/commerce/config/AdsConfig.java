/*
 * A Gson data class for one entry of a position's waterfall. The annotated fields are read from
 * the server's short JSON keys, while the position is set afterwards by code such as
 * AdConfigItem.transfer.
 */
package com.dravidor.commerce.config;

import com.google.gson.annotations.SerializedName;

/**
 * One network ad of a position as the ad server sends it.
 */
public class AdsConfig {

    /**
     * When a key is missing from the JSON, Gson leaves the int fields at 0 and the id at null.
     */
    @SerializedName("bi")
    private String adUnitId;
    @SerializedName("bj")
    private int adType;
    @SerializedName("bk")
    private int adSource;
    @SerializedName("bl")
    private int clickType;

    /** Not sent: the position of the result the ad belongs to. */
    private transient String position;

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdSource() {
        return adSource;
    }

    public int getClickType() {
        return clickType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
