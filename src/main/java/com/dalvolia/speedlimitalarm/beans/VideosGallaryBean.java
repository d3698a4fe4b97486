/*
 * Plain mutable holder of three strings for one video entry, filled through its setters because it
 * has no constructor with arguments; nothing in it checks or formats the values.
 */
package com.dalvolia.speedlimitalarm.beans;

/**
 * One recorded video in the history's video log.
 */
public class VideosGallaryBean {
    String name;
    String dateTime;
    String filePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
