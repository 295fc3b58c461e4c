/*
 * Reads and writes ad base config rows through the DAO shared from AdControlDbHelper. save looks
 * the position up first, then either inserts or updates. Each method catches its exceptions and
 * only logs or prints them.
 */
package com.dravidor.commerce.dao;

import android.content.Context;
import android.text.TextUtils;

import com.dravidor.util.DebugFlags;
import com.dravidor.commerce.config.newscfgtr.AdBaseConfigTrs;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * Persists AdBaseConfigTrs rows, treating the position column as the lookup key.
 */
public class AdBaseConfigDao {
    private Dao<AdBaseConfigTrs, Integer> dao;

    /**
     * If the DAO cannot be got, the field stays null and each later call fails inside its own try
     * block.
     */
    public AdBaseConfigDao(Context context) {
        try {
            dao = AdControlDbHelper.getInstance(context).getDao(AdBaseConfigTrs.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(AdBaseConfigTrs adBaseConfig) {
        // A null config or an empty position is ignored, since no row could be matched to it.
        if (adBaseConfig == null || TextUtils.isEmpty(adBaseConfig.getPosition())) {
            return;
        }
        AdBaseConfigTrs sqAdBaseConfig = findByPosition(adBaseConfig.getPosition());
        if (sqAdBaseConfig == null) {
            add(adBaseConfig);
        } else {
            // ORMLite updates by the row's id, so the incoming object must carry the stored row's
            // id; the found row only decides between insert and update.
            update(adBaseConfig);
        }
    }

    public void add(AdBaseConfigTrs adBaseConfig) {
        DebugFlags.log("AdBaseConfigDao", "qzx add config: " + adBaseConfig);
        try {
            dao.create(adBaseConfig);
        } catch (Exception e) {
            DebugFlags.logError("AdBaseConfigDao", "qzx add config error: " + e.toString());
        }
    }

    public void update(AdBaseConfigTrs adBaseConfig) {
        try {
            dao.update(adBaseConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdBaseConfigTrs findByPosition(String position) {
        if (!TextUtils.isEmpty(position)) {
            try {
                List<AdBaseConfigTrs> list = dao.queryForEq("position", position);
                if (list != null && !list.isEmpty()) {
                    // With duplicate positions, only the first returned row is used.
                    return list.get(0);
                }
            } catch (Exception e) {
                DebugFlags.logError("AdBaseConfigDao", "qzx " + e.toString());
            }
        }
        return null;
    }
}
