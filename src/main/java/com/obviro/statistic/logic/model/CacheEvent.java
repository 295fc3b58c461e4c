/*
 * Persisted record of one queued event: a generated id, an integer type, the event's JSON kept as
 * text, and its creation time in milliseconds.
 */
package com.obviro.statistic.logic.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * One statistic event waiting for upload: its type (1 user, 2 traffic, 3 ad) and its JSON.
 */
@DatabaseTable(tableName = "CacheEvent")
public class CacheEvent {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "data")
    private String data;

    @DatabaseField(columnName = "create_time")
    private long createTime;

    /**
     * No-argument constructor that ORMLite needs to build objects for rows read back from the
     * table.
     */
    CacheEvent() {
    }

    public CacheEvent(int type, JSONObject json) {
        this.type = type;
        // The JSON is serialised once here; getData later returns this text, not the object.
        this.data = json.toString();
        this.createTime = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
