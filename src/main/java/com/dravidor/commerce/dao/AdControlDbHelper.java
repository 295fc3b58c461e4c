/*
 * Owns the single SQLite database, ad_control_new.db under the storage base path at schema version
 * 4. It holds ad base configs, ad statuses, extra configs and ad list rows. The DAO classes reach
 * it through getInstance and getDao, which hands back one cached DAO per entity class. onCreate
 * builds all four tables for a new file, and onUpgrade brings older files forward step by step.
 */
package com.dravidor.commerce.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravidor.util.DebugFlags;
import com.dravidor.utils.StorageUtils;
import com.dravidor.commerce.cache.AdStatus;
import com.dravidor.commerce.cache.ExtraConfig;
import com.dravidor.commerce.config.newscfg.AdBaseConfig;
import com.dravidor.commerce.config.newscfgtr.AdBaseConfigTrs;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class AdControlDbHelper extends OrmLiteSqliteOpenHelper {

    private Map<String, Dao> daoCache = new HashMap<String, Dao>();
    private static AdControlDbHelper instance;

    private AdControlDbHelper(Context context) {
        // The version number 4 here is what onUpgrade compares oldVersion against.
        super(context, StorageUtils.getBasePath(context) + File.separator + "ad_control_new.db", null, 4);
    }

    /**
     * Whichever Context arrives first builds the instance; later calls reuse it and ignore their
     * own context.
     */
    public static synchronized AdControlDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdControlDbHelper.class) {
                if (instance == null) {
                    instance = new AdControlDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All four tables share one try block, so a failure in one createTable is logged and skips
        // the tables after it.
        try {
            TableUtils.createTable(connectionSource, AdBaseConfigTrs.class);
            TableUtils.createTable(connectionSource, AdStatus.class);
            TableUtils.createTable(connectionSource, ExtraConfig.class);
            TableUtils.createTable(connectionSource, AdsConfigTrs.class);
        } catch (SQLException e) {
            DebugFlags.logError("DBHelper", "qzx create db error: " + e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // Every step above oldVersion runs in order. Going from 2 to 4, for example, runs the
        // version 3 and version 4 steps.
        if (oldVersion < 2) {
            try {
                TableUtils.dropTable(connectionSource, AdBaseConfig.class, true);
                TableUtils.createTable(connectionSource, AdBaseConfig.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 3) {
            try {
                // The old AdBaseConfig table is dropped, and the AdBaseConfigTrs table is created
                // in its place.
                TableUtils.dropTable(connectionSource, AdBaseConfig.class, true);
                TableUtils.createTable(connectionSource, AdBaseConfigTrs.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 4) {
            try {
                // Version 4 only adds the ad list table; existing tables keep their rows.
                TableUtils.createTable(connectionSource, AdsConfigTrs.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    // DAOs are cached by the entity's simple class name
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        String key = clazz.getSimpleName();
        Dao dao = null;
        if (daoCache.containsKey(key)) {
            dao = daoCache.get(key);
        } else {
            try {
                // On failure dao stays null and that null is cached, so later calls for the class
                // return null without asking again.
                dao = super.getDao(clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            daoCache.put(key, dao);
        }
        return (D) dao;
    }

    @Override
    public void close() {
        super.close();
        // Emptying the cache keeps DAOs tied to the closed connection from being handed out again.
        daoCache.clear();
    }
}
