/*
 * Holds the parsed response of the ad server behind getters. Its results carry one AdResult per
 * position, which AdConfigItem.transfer can turn into stored records.
 */
package com.dravidor.commerce.config.newscfg;

import java.util.List;
import java.util.Map;

/**
 * The ad server's answer: the settings of every position of the app, and the library's config
 * values.
 */
public class AdServerConfig {

    /**
     * The getters return the fields as they were parsed, so a value the response lacks stays 0 or
     * null.
     */
    private int errorCode;
    private String status;
    private List<AdResult> results;
    /** Named values of the ad library, such as "yahoo_id", Flurry's app id. */
    private Map<String, String> cfgs;

    public int getErrorCode() {
        return errorCode;
    }

    public String getStatus() {
        return status;
    }

    public List<AdResult> getResults() {
        return results;
    }

    public Map<String, String> getCfgs() {
        return cfgs;
    }
}
