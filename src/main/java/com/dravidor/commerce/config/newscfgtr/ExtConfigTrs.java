/*
 * Plain holder for the six ExtConfig values, filled by transfer and read back through getters;
 * toString prints all six.
 */
package com.dravidor.commerce.config.newscfgtr;

import com.dravidor.commerce.config.newscfg.ExtConfig;

public class ExtConfigTrs {

    /**
     * Every field stays at 0 until transfer runs, and with no setters, transfer is the only way to
     * change them after construction.
     */
    private float closeDays;
    private int effectiveTime;
    private int screenOnTime;
    private int inOrOutApp;
    private int floatViewType;
    private int adType;

    public int getAdType() {
        return adType;
    }

    public int getFloatViewType() {
        return floatViewType;
    }

    public float getCloseDays() {
        return closeDays;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getScreenOnTime() {
        return screenOnTime;
    }

    public int getInOrOutApp() {
        return inOrOutApp;
    }

    @Override
    public String toString() {
        return "ExtConfigTrs{"
                + "closeDays=" + closeDays + ", "
                + "effectiveTime=" + effectiveTime + ", "
                + "screenOnTime=" + screenOnTime + ", "
                + "inOrOutApp=" + inOrOutApp + ", "
                + "floatViewType=" + floatViewType + ", "
                + "adType=" + adType + "}";
    }

    /**
     * Copies every field from config. config must not be null.
     */
    public void transfer(ExtConfig config) {
        closeDays = config.getCloseDays();
        effectiveTime = config.getEffectiveTime();
        screenOnTime = config.getScreenOnTime();
        inOrOutApp = config.getInOrOutApp();
        floatViewType = config.getFloatViewType();
        adType = config.getAdType();
    }

}
