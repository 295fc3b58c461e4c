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
     * Returns the stored status of the position. If there is none, a fresh one with only its
     * position set is inserted first.
     */
    public AdStatus getOrCreate(String position) {
        AdStatus adStatus = findByPosition(position);
        if (adStatus == null) {
            adStatus = new AdStatus();
            adStatus.setPosition(position);
            add(adStatus);
        }
        return adStatus;
    }

    public void add(AdStatus adStatus) {
        try {
            dao.create(adStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(AdStatus adStatus) {
        try {
            dao.update(adStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row of the position, or null for an empty position, no match, or an error.
     */
    public AdStatus findByPosition(String position) {
        if (!TextUtils.isEmpty(position)) {
            try {
                List<AdStatus> list = dao.queryForEq("position", position);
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
