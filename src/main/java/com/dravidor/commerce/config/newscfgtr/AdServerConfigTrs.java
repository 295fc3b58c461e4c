/*
 * Converts a parsed AdServerConfig into a list of AdConfigItem objects, copying its error code and
 * status alongside.
 */
package com.dravidor.commerce.config.newscfgtr;

import com.dravidor.commerce.config.newscfg.AdResult;
import com.dravidor.commerce.config.newscfg.AdServerConfig;

import java.util.ArrayList;
import java.util.List;

public class AdServerConfigTrs {

    private int errorCode;
    private String status;

    /**
     * transfer only appends, so two transfers into one instance keep both sets; getResults returns
     * this live list.
     */
    private List<AdConfigItem> results = new ArrayList<>();

    public List<AdConfigItem> getResults() {
        return results;
    }

    /**
     * data must be non-null; a null result list leaves results unchanged.
     */
    public void transfer(AdServerConfig data) {

        errorCode = data.getErrorCode();
        status = data.getStatus();
        List<AdResult> adList = data.getResults();
        if (adList != null){
            for (int i = 0;i < adList.size(); i++) {
                AdConfigItem tmpItem = new AdConfigItem();
                tmpItem.transfer(adList.get(i));
                results.add(tmpItem);
            }
        }
    }
}
