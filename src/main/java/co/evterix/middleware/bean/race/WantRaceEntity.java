/*
 * Holds a person's summary plus a list of per-race entries of the nested RunsCareerDataModelsBean
 * type, which RaceInfo.UserPBRaceBean also uses. Accessors pass values straight through to public
 * fields with no checks. The list is held by reference, so whoever builds it and whoever reads it
 * share the same List object.
 */
package co.evterix.middleware.bean.race;

import java.util.List;

public class WantRaceEntity {

    public String jumpH5Url;
    /**
     * yearNumber and runNumber are stored ints, not computed from runsCareerDataModels; a list of
     * 5 entries with runNumber never set still reports 0.
     */
    public int yearNumber;
    public int runNumber;
    public String nick;
    public String openId;
    public String avatarUrl;
    /**
     * Null until set; an empty list and a null one differ, so check for null before iterating.
     */
    public List<RunsCareerDataModelsBean> runsCareerDataModels;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public String getNick() {
        return nick;
    }

    public String getOpenId() {
        return openId;
    }

    public int getRunNumber() {
        return runNumber;
    }

    public List<RunsCareerDataModelsBean> getRunsCareerDataModels() {
        return runsCareerDataModels;
    }

    public int getYearNumber() {
        return yearNumber;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRunNumber(int runNumber) {
        this.runNumber = runNumber;
    }

    /**
     * Keeps the caller's List itself, so later adds or removes on it change what
     * getRunsCareerDataModels returns.
     */
    public void setRunsCareerDataModels(List<RunsCareerDataModelsBean> runsCareerDataModels) {
        this.runsCareerDataModels = runsCareerDataModels;
    }

    public void setYearNumber(int yearNumber) {
        this.yearNumber = yearNumber;
    }

    /**
     * Static nested, so it can be built without a WantRaceEntity; each instance carries one
     * entry's race, category, score and time fields.
     */
    public static class RunsCareerDataModelsBean {

        public int atmo;
        public double avgScore;
        public int categoryId;
        public int eventId;
        public int feature;
        /**
         * hour, minute and second are separate ints with no carry or range check; 0h 90m 0s is
         * kept as given rather than turned into 1h 30m 0s.
         */
        public int hour;
        public int minute;
        public int org;
        public int path;
        public int raceId;
        public int second;
        /**
         * isFullPB and isHalfPB are ints, not booleans, so tests must compare against a number;
         * nothing here limits them to 0 or 1.
         */
        public int isFullPB;
        public int isHalfPB;
        /**
         * lat and lng are Strings; parse them before any numeric use, and expect null when unset.
         */
        public String lat;
        public String lng;
        /**
         * A long, unlike the int time parts above; no conversion between them is made here.
         */
        public long categoryDate;
        /**
         * Typed Object, so any value can be stored; check its runtime type before casting.
         */
        public Object categoryType;
        public String raceName;
        public String categoryName;

        public int getAtmo() {
            return atmo;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getEventId() {
            return eventId;
        }

        public int getFeature() {
            return feature;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getOrg() {
            return org;
        }

        public int getPath() {
            return path;
        }

        public int getRaceId() {
            return raceId;
        }

        public int getSecond() {
            return second;
        }

        /**
         * Named getIsFullPB, so JavaBeans introspection reports a property called isFullPB rather
         * than fullPB.
         */
        public int getIsFullPB() {
            return isFullPB;
        }

        public int getIsHalfPB() {
            return isHalfPB;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public long getCategoryDate() {
            return categoryDate;
        }

        public Object getCategoryType() {
            return categoryType;
        }

        public String getRaceName() {
            return raceName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setAtmo(int atmo) {
            this.atmo = atmo;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setFeature(int feature) {
            this.feature = feature;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setOrg(int org) {
            this.org = org;
        }

        public void setPath(int path) {
            this.path = path;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public void setIsFullPB(int isFullPB) {
            this.isFullPB = isFullPB;
        }

        public void setIsHalfPB(int isHalfPB) {
            this.isHalfPB = isHalfPB;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setCategoryDate(long categoryDate) {
            this.categoryDate = categoryDate;
        }

        public void setCategoryType(Object categoryType) {
            this.categoryType = categoryType;
        }

        public void setRaceName(String raceName) {
            this.raceName = raceName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
