/*
 * Stores the ad list rows for positions. It supports a bulk insert, a full clear and an ordered
 * lookup of all rows for one position. Errors are logged or printed and never thrown.
 */
package com.dravidor.commerce.dao;

import android.content.Context;
import android.text.TextUtils;

import com.dravidor.util.DebugFlags;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class AdConfigsDao {
    private Dao<AdsConfigTrs, Integer> dao;

    public AdConfigsDao(Context context) {
        try {
            dao = AdControlDbHelper.getInstance(context).getDao(AdsConfigTrs.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAll(List<AdsConfigTrs> info) {
        try {
            // Throwable is caught, so even errors, not only exceptions, are just logged.
            dao.create(info);
        } catch (Throwable e) {
            DebugFlags.logError("AdConfigsDao", "qzx add config error: " + e.toString());
        }
    }

    /**
     * Empties ad_list_table, then sets its sqlite_sequence counter back to 0.
     */
    public void clearAll() {
        try {
            dao.executeRaw("delete from ad_list_table");
            dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='ad_list_table'");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<AdsConfigTrs> findByPosition(String position) {
        if (!TextUtils.isEmpty(position)) {
            try {
                QueryBuilder<AdsConfigTrs, Integer> orderBuilder = dao.queryBuilder();
                // Rows come back ascending by the order column.
                orderBuilder.orderBy("order", true);
                Where<AdsConfigTrs, Integer> where = orderBuilder.where();
                where.eq("position", position);
                // A position with no rows gives an empty list; null comes back only for an empty
                // position or a query error.
                return where.query();
            } catch (Exception e) {
                DebugFlags.logError("AdConfigsDao", "qzx " + e.toString());
            }
        }
        return null;
    }
}
