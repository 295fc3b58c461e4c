/*
 * ORMLite row holding the show history of one ad position, keyed by position, which AdShowPolicy
 * updates after each show and reads to enforce its daily cap and show interval.
 */
package com.dravidor.commerce.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The time and count fields are boxed types, so null means no show has been recorded yet; the
 * policy checks treat null as no history.
 */
@DatabaseTable(tableName = "ad_status")
public class AdStatus {
    /**
     * 广告位
     */
    @DatabaseField(id = true, columnName = "position")
    private String position;

    /**上次展示时间*/
    @DatabaseField
    private Long lastShowTime;

    /**当天的第一次展示时间*/
    @DatabaseField
    private Long firstShowTime;

    /**当天展示次数*/
    @DatabaseField
    private Integer showCount;

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(Long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public Long getFirstShowTime() {
        return firstShowTime;
    }

    public void setFirstShowTime(Long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }
}
