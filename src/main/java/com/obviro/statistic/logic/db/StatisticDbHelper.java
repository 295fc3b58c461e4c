/*
 * Opens the statistic SQLite database through OrmLite and creates the CacheEvent table the first
 * time it is opened. It keeps one process-wide instance and a cache of DAOs. init must run before
 * getInstance, which returns null until then.
 */
package com.obviro.statistic.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravidor.util.DebugFlags;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obviro.statistic.logic.model.CacheEvent;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class StatisticDbHelper extends OrmLiteSqliteOpenHelper {

    public static final String STATISTIC_DB_NAME = "com.obviro.statistic.db";
    private static final int DATABASE_VERSION = 1;

    private static StatisticDbHelper instance;

    /**
     * Keyed by the class's simple name. It is emptied on close, so DAOs are built again after the
     * helper reopens.
     */
    private Map<String, Dao> daoCache;

    private StatisticDbHelper(Context context) {
        super(context, STATISTIC_DB_NAME, null, DATABASE_VERSION);
        daoCache = new HashMap<>();
        DebugFlags.debug("Statistic2", "dev statistic db file path: " + context.getDatabasePath(STATISTIC_DB_NAME).getPath());
    }

    /**
     * Only the first call's context is used; later calls leave the existing instance in place.
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            synchronized (StatisticDbHelper.class) {
                if (instance == null) {
                    instance = new StatisticDbHelper(context);
                }
            }
        }
    }

    public synchronized static StatisticDbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CacheEvent.class);
            createTables();
        } catch (SQLException e) {
            e.printStackTrace();
            // Fails the open, so the database isn't marked created and onCreate runs again next time.
            throw new android.database.SQLException("statistic table not created", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {

    }

    /**
     * Returns the cached DAO when one exists. Otherwise it asks OrmLite for one and caches it. On
     * SQLException it logs and returns null without caching, so the next call tries again.
     */
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        D dao = null;
        String className = clazz.getSimpleName();
        if (daoCache.containsKey(className)) {
            dao = (D)daoCache.get(className);
        } else {
            try {
                dao = super.getDao(clazz);
                daoCache.put(className, dao);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }

    @Override
    public void close() {
        // The cache is cleared after the connection closes so no DAO outlives it.
        super.close();
        daoCache.clear();
    }

    private void createTables() {

    }
}
