package com.dravidor.commerce.config;

import com.google.gson.annotations.SerializedName;

/**
 * One network ad of a position as the ad server sends it.
 */
public class AdsConfig {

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

    public String getBi() {
        return adUnitId;
    }

    public int getBj() {
        return adType;
    }

    public int getBk() {
        return adSource;
    }

    public int getBl() {
        return clickType;
    }

    public String getAdPositon() {
        return position;
    }

    public void setAdPosition(String position) {
        this.position = position;
    }
}
