/*
 * Holds the data of one replay point as strings, exposed both as public fields and through plain
 * getters and setters that do no checking.
 */
package com.unity3d.player.bean;

/**
 * 回放点
 */

public class PlayPoint {

    public String startTimestamp;

    /**
     * Defaults to the text of an empty JSON array, not null, so a point whose waypoints are never
     * set still yields array text.
     */
    public String waypoints = "[]";

    public String duration;

    /**
     * Same empty-array default as waypoints, kept as text rather than as a list of indexes.
     */
    public String pauseIndexes = "[]";

    public String mapImg;

    public String gender = "2";

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(String waypoints) {
        this.waypoints = waypoints;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPauseIndexes() {
        return pauseIndexes;
    }

    public void setPauseIndexes(String pauseIndexes) {
        this.pauseIndexes = pauseIndexes;
    }

    public String getMapImg() {
        return mapImg;
    }

    public void setMapImg(String mapImg) {
        this.mapImg = mapImg;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
