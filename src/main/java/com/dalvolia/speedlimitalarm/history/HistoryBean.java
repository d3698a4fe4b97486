/*
 * A serializable holder for one speed alarm record, which Gson stores and restores as part of the
 * "historyData" list. Date, time, speeds and sound duration are kept as display strings. Latitude
 * and longitude are doubles, used for the map link and the address lookup. Gson uses field names
 * as JSON keys by default, so renaming a field such as DateStr changes the stored key, and records
 * saved earlier would no longer fill that field.
 */
package com.dalvolia.speedlimitalarm.history;

import java.io.Serializable;

public class HistoryBean implements Serializable {

    String DateStr;
    String crossedSpeed;
    String limitSpeed;
    String timeStr;
    String speedType;
    String soundName;
    /**
     * The adapter compares this string with "1" to choose between "Sec" and "Secs".
     */
    String soundDuration;
    /**
     * A record whose JSON lacks a coordinate keeps the 0.0 default for it.
     */
    double latDouble;
    double longDouble;

    public double getLongDouble() {
        return longDouble;
    }

    public void setLongDouble(double longDouble) {
        this.longDouble = longDouble;
    }

    public double getLatDouble() {
        return latDouble;
    }

    public void setLatDouble(double latDouble) {
        this.latDouble = latDouble;
    }

    public String getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(String soundDuration) {
        this.soundDuration = soundDuration;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getDateStr() {
        return DateStr;
    }

    public void setDateStr(String dateStr) {
        DateStr = dateStr;
    }

    public String getCrossedSpeed() {
        return crossedSpeed;
    }

    public void setCrossedSpeed(String crossedSpeed) {
        this.crossedSpeed = crossedSpeed;
    }

    public String getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(String limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getSpeedType() {
        return speedType;
    }

    public void setSpeedType(String speedType) {
        this.speedType = speedType;
    }
}
