/*
 * Serializable record of one person's entry in a race, holding identity and team, bib, target and
 * history figures, and the chosen race item with its name and distance. All fields are public,
 * with plain getter and setter pairs that do no checks, and raceName is declared after its
 * accessors.
 */
package co.evterix.middleware.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and changing
 * fields breaks reading earlier serialized copies.
 */
public class PersonInfo implements Serializable {

    /**
     * role and gender are plain ints; no constants or checks in this class restrict their values.
     */
    public int role;
    public String faceUrl;
    public int raceId;
    public int teamId;
    public int uid;
    public String teamName;
    public String bib;
    /**
     * targetSecs, historyPb and historyTimes are stored as given; nothing in this class derives
     * one from another.
     */
    public int targetSecs;
    public int historyPb;
    public int historyTimes;
    public int gender;
    public String nickName;
    /**
     * raceItemId, raceItemName and raceItemMerters are set separately and are not checked against
     * each other or against raceId.
     */
    public int raceItemId;
    public String raceItemName;
    public int raceItemMerters;

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public String raceName;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getBib() {
        return bib;
    }

    public void setBib(String bib) {
        this.bib = bib;
    }

    public int getTargetSecs() {
        return targetSecs;
    }

    public void setTargetSecs(int targetSecs) {
        this.targetSecs = targetSecs;
    }

    public int getHistoryPb() {
        return historyPb;
    }

    public void setHistoryPb(int historyPb) {
        this.historyPb = historyPb;
    }

    public int getHistoryTimes() {
        return historyTimes;
    }

    public void setHistoryTimes(int historyTimes) {
        this.historyTimes = historyTimes;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRaceItemId() {
        return raceItemId;
    }

    public void setRaceItemId(int raceItemId) {
        this.raceItemId = raceItemId;
    }

    public String getRaceItemName() {
        return raceItemName;
    }

    public void setRaceItemName(String raceItemName) {
        this.raceItemName = raceItemName;
    }

    /**
     * The accessor names keep the raceItemMerters spelling, and no accessor is spelled otherwise,
     * so callers must use this spelling.
     */
    public int getRaceItemMerters() {
        return raceItemMerters;
    }

    public void setRaceItemMerters(int raceItemMerters) {
        this.raceItemMerters = raceItemMerters;
    }
}
