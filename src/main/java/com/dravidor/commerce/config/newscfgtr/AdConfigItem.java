/*
 * Converts one AdResult into three kinds of stored records. transfer fills the rows, the base
 * config and the ext config, so the getters return only empty or null values until it has run.
 */
package com.dravidor.commerce.config.newscfgtr;

import com.dravidor.commerce.AdConstants;
import com.dravidor.commerce.config.AdsConfig;
import com.dravidor.commerce.config.newscfg.AdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One position of the server's answer in the form the database keeps: its waterfall rows, its
 * show policy and its extra values.
 */
public class AdConfigItem {

    private int position;
    private final List<AdsConfigTrs> rows = new ArrayList<>();
    private AdBaseConfigTrs baseConfig;
    private ExtConfigTrs extConfig;

    public void transfer(AdResult result) {
        position = result.position;
        // The waterfall rows are tagged with the position as plain text, while the show policy is
        // keyed by AdConstants.controlKey of the number.
        String key = String.valueOf(position);
        if (result.ads != null) {
            for (int i = 0; i < result.ads.size(); i++) {
                AdsConfig ad = result.ads.get(i);
                // This writes into the AdResult's own entries as well as into the new rows.
                ad.setPosition(key);
                AdsConfigTrs row = new AdsConfigTrs();
                row.fromAdsConfig(ad);
                // The index keeps the waterfall order: with three ads, the rows get orders 0, 1
                // and 2.
                row.setOrder(i);
                // The SIM requirement comes once per position but is copied into every row of that
                // position.
                row.setOsum(result.osum);
                rows.add(row);
            }
        }
        baseConfig = new AdBaseConfigTrs(AdConstants.controlKey(position), result.installDays,
                result.dailyMaxShowCount, result.showInterval, result.requestTimeAllowed);
        if (result.ext != null) {
            extConfig = new ExtConfigTrs();
            extConfig.transfer(result.ext);
        }
    }

    public int getPosition() {
        return position;
    }

    public List<AdsConfigTrs> getRows() {
        return rows;
    }

    public AdBaseConfigTrs getBaseConfig() {
        return baseConfig;
    }

    /** Null when the server sent no extra values for the position. */
    public ExtConfigTrs getExtConfig() {
        return extConfig;
    }
}
