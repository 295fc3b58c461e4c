/*
 * Stores, reads and deletes CacheEvent rows through a Dao taken from the StatisticDbHelper
 * singleton on every call. Database errors are logged and swallowed: add and remove simply do
 * nothing more, and peek returns an empty list, so a caller cannot tell a failure from an empty
 * queue.
 */
package com.obviro.statistic.logic.db.queue;

import com.dravidor.util.DebugFlags;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.SelectArg;
import com.obviro.statistic.logic.db.StatisticDbHelper;
import com.obviro.statistic.logic.model.CacheEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The events waiting for upload, kept in the statistic database.
 */
public class EventQueue {

    private static final String TAG = "Statistic2";

    private Dao<CacheEvent, Long> dao() {
        return StatisticDbHelper.getInstance().getDao(CacheEvent.class);
    }

    public void add(CacheEvent event) {
        try {
            dao().create(event);
        } catch (SQLException e) {
            DebugFlags.error(TAG, "queue add: " + e);
        }
    }

    /** The oldest events of the given types, at most limit of them. */
    public List<CacheEvent> peek(List<Integer> types, long limit) {
        List<SelectArg> args = new ArrayList<>();
        for (Integer type : types) {
            args.add(new SelectArg(SqlType.INTEGER, type));
        }
        try {
            // Ascending generated id returns the oldest rows first; the types become an IN clause
            // of bound integer arguments, and limit caps the row count.
            return dao().queryBuilder().orderBy("id", true).limit(limit)
                    .where().in("type", args.toArray()).query();
        } catch (SQLException e) {
            DebugFlags.error(TAG, "queue peek: " + e);
            return Collections.emptyList();
        }
    }

    public void remove(List<CacheEvent> events) {
        try {
            dao().delete(events);
        } catch (SQLException e) {
            DebugFlags.error(TAG, "queue remove: " + e);
        }
    }
}
