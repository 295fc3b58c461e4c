/*
 * A Gson data class with public fields, which AdConfigItem.transfer reads to build the stored
 * records of one position.
 */
package com.dravidor.commerce.config.newscfg;

import com.dravidor.commerce.config.AdsConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The settings of one ad position as the ad server sends them: its show policy, its waterfall of
 * network ads in order, and its extra values.
 */
public class AdResult {

    @SerializedName("bm")
    public int position;
    /** Installed hours required: "a" or "a,b". */
    @SerializedName("bn")
    public String installDays;
    /**
     * Integer rather than int, so a missing key stays null instead of becoming 0.
     */
    @SerializedName("bo")
    public Integer dailyMaxShowCount;
    /** Minutes between two shows. */
    @SerializedName("bp")
    public Integer showInterval;
    /** Allowed hours: "HH:mm,HH:mm". */
    @SerializedName("bq")
    public String requestTimeAllowed;
    /** 1 when a ready SIM card is required. */
    @SerializedName("br")
    public int osum;
    /**
     * List order is the waterfall order; transfer stores each entry's index as that row's order.
     */
    @SerializedName("bw")
    public List<AdsConfig> ads;
    @SerializedName("bx")
    public ExtConfig ext;
}
