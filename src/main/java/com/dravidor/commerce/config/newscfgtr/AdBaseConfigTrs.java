/*
 * An ORMLite entity for the show policy rows. AdConfigItem.transfer builds it from an AdResult
 * through the full constructor, while ORMLite reads rows back through the no-argument constructor
 * and fills the annotated fields directly. The getters return each limit as stored, and null means
 * the server sent none.
 */
package com.dravidor.commerce.config.newscfgtr;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The show policy of one position, stored under its control key (AdConstants.controlKey).
 */
@DatabaseTable(tableName = "ad_base_config_new")
public class AdBaseConfigTrs {

    /**
     * The id column, so the table holds one row per control key.
     */
    @DatabaseField(id = true, columnName = "position")
    private String position;
    @DatabaseField(columnName = "install_days")
    private String installDays;
    /**
     * The Integer columns stay nullable, so a missing limit is stored as null rather than 0.
     */
    @DatabaseField(columnName = "daily_max_show_count")
    private Integer dailyMaxShowCount;
    @DatabaseField(columnName = "show_interval")
    private Integer showInterval;
    @DatabaseField(columnName = "request_time_allowed")
    private String requestTimeAllowed;

    /**
     * The no-argument constructor ORMLite needs to create objects from rows; it is
     * package-private, so other code uses the full constructor.
     */
    AdBaseConfigTrs() {
    }

    public AdBaseConfigTrs(String position, String installDays, Integer dailyMaxShowCount,
                         Integer showInterval, String requestTimeAllowed) {
        this.position = position;
        this.installDays = installDays;
        this.dailyMaxShowCount = dailyMaxShowCount;
        this.showInterval = showInterval;
        this.requestTimeAllowed = requestTimeAllowed;
    }

    public String getPosition() {
        return position;
    }

    public String getInstallDays() {
        return installDays;
    }

    public Integer getDailyMaxShowCount() {
        return dailyMaxShowCount;
    }

    public Integer getShowInterval() {
        return showInterval;
    }

    public String getRequestTimeAllowed() {
        return requestTimeAllowed;
    }

    @Override
    public String toString() {
        return "AdBaseConfigTrs{position=" + position + ", installDays=" + installDays
                + ", dailyMaxShowCount=" + dailyMaxShowCount + ", showInterval=" + showInterval
                + ", requestTimeAllowed=" + requestTimeAllowed + "}";
    }
}
