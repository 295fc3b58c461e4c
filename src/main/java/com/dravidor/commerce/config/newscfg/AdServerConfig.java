package com.dravidor.commerce.config.newscfg;

import java.util.List;

/**
 * The ad server's answer: the settings of every position of the app.
 */
public class AdServerConfig {

    private int errorCode;
    private String status;
    private List<AdResult> results;

    public int getErrorCode() {
        return errorCode;
    }

    public String getStatus() {
        return status;
    }

    public List<AdResult> getResults() {
        return results;
    }
}
