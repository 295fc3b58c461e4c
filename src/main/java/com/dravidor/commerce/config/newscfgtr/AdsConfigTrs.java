/*
 * ORMLite entity for one row of ad_list_table, holding source, type, unit id, click type,
 * position, order and osum. fromAdsConfig fills five columns from an AdsConfig, while order and
 * osum change only through their setters. Every column except adUnitId is declared non-null.
 */
package com.dravidor.commerce.config.newscfgtr;

import com.dravidor.commerce.config.AdsConfig;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite builds rows through the implicit no-argument constructor, so any added constructor must
 * be joined by one without arguments.
 */
@DatabaseTable(tableName = "ad_list_table")
public class AdsConfigTrs {


    @DatabaseField(columnName = "adSource", canBeNull = false)
    int adSource;

    @DatabaseField(columnName = "adType", canBeNull = false)
    int adType;

    @DatabaseField(columnName = "adUnitId", canBeNull = true)
    String adUnitId;

    @DatabaseField(columnName = "adClickType",canBeNull = false)
    int adClickType;

    @DatabaseField(columnName = "position",canBeNull = false)
    String position;

    @DatabaseField(columnName = "order",canBeNull = false)
    int order;

    @DatabaseField(columnName = "osum",canBeNull = false)
    int osum;

    public void setOsum(int osum) {
        this.osum = osum;
    }

    public int getOsum() {
        return osum;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getAdClickType() {
        return adClickType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdSource() {
        return adSource;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * The labels here do not all match the field names; adUnitId, for example, prints as
     * mAdUnitId.
     */
    @Override
    public String toString() {
        return "AdsConfigTrs{" +
                "adSource=" + adSource +
                ", adType=" + adType +
                ", mAdUnitId='" + adUnitId + '\'' +
                ", adClickType=" + adClickType +
                ", adPositon='" + position + '\'' +
                ", order=" + order +
                ", mOsum=" + osum +
                '}';
    }

    /**
     * config must be non-null; order and osum keep their current values, 0 on a fresh instance,
     * until setOrder and setOsum are called.
     */
    public void fromAdsConfig(AdsConfig config){
        adSource = config.getAdSource();
        adType = config.getAdType();
        adUnitId = config.getAdUnitId();
        adClickType = config.getClickType();
        position = config.getPosition();
    }

    /**
     * Values run from 1 to 7 in declaration order, so getValue equals ordinal() + 1: PIC(4), for
     * example, has ordinal 3.
     */
    public enum ClickType {
        ALL_ELEMENT(1), PIC_BT_ICON(2), PIC_BT(3), PIC(4), ICON(5), BT(6), ALL_POSITION(7);

        private int value;

        ClickType(int num) {
            this.value = num;
        }

        public int getValue() {
            return value;
        }
    }
}
