package com.dravidor.commerce.dao;

import android.content.Context;
import android.text.TextUtils;

import com.dravidor.commerce.cache.AdStatus;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class AdPositionDao {
    private Dao<AdStatus, Integer> dao;

    public AdPositionDao(Context context) {
        try {
            dao = AdControlDbHelper.getInstance(context).getDao(AdStatus.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored status for asid. If there is none, a fresh one with only its position set
     * is inserted first.
     */
    public AdStatus getOrCreate(String asid) {
        AdStatus adPosition = findByPosition(asid);
        if (adPosition == null) {
            adPosition = new AdStatus();
            adPosition.setPosition(asid);
            add(adPosition);
        }
        return adPosition;
    }

    public void add(AdStatus adPosition) {
        try {
            dao.create(adPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(AdStatus adPosition) {
        try {
            dao.update(adPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose position equals asid, or null for an empty asid, no match, or an
     * error.
     */
    public AdStatus findByPosition(String asid) {
        if (!TextUtils.isEmpty(asid)) {
            try {
                List<AdStatus> list = dao.queryForEq("position", asid);
                if (list != null && !list.isEmpty()) {
                    return list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
