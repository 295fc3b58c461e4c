/*
 * Saves and reads ExtraConfig rows through the DAO shared from AdControlDbHelper. save takes the
 * config key and looks for a row whose position column equals it. It inserts when none is found
 * and updates otherwise. Database errors are logged or printed, never thrown.
 */
package com.dravidor.commerce.dao;

import android.content.Context;
import android.text.TextUtils;

import com.dravidor.util.DebugFlags;
import com.dravidor.commerce.cache.ExtraConfig;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class EstraConfigDao {
    private Dao<ExtraConfig, Integer> dao;

    public EstraConfigDao(Context context) {
        try {
            dao = AdControlDbHelper.getInstance(context).getDao(ExtraConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(ExtraConfig extraConfig) {
        // A null config or an empty key is skipped without any database call.
        if (extraConfig == null || TextUtils.isEmpty(extraConfig.getConfigKey())) {
            return;
        }
        ExtraConfig sqExtraConfig = findByPosition(extraConfig.getConfigKey());
        if (sqExtraConfig == null) {
            add(extraConfig);
        } else {
            // ORMLite's update matches the row by the passed object's id, not by the key.
            update(extraConfig);
        }
    }

    public void add(ExtraConfig extraConfig) {
        DebugFlags.log("EstraConfigDao", "qzx add config: " + extraConfig);
        try {
            dao.create(extraConfig);
        } catch (Exception e) {
            DebugFlags.logError("EstraConfigDao", "qzx add config error: " + e.toString());
        }
    }

    public void update(ExtraConfig extraConfig) {
        try {
            dao.update(extraConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ExtraConfig findByPosition(String position) {
        if (!TextUtils.isEmpty(position)) {
            try {
                List<ExtraConfig> list = dao.queryForEq("position", position);
                if (list != null && !list.isEmpty()) {
                    // Only the first matching row is returned; null also comes back for an empty
                    // argument or a query error.
                    return list.get(0);
                }
            } catch (Exception e) {
                DebugFlags.logError("EstraConfigDao", "qzx " + e.toString());
            }
        }
        return null;
    }
}
