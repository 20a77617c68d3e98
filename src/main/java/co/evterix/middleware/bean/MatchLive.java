/*
 * Serializable holder for a race entry with a live name, display fields, several time stamps and a
 * priority, with its race items nested as RaceItemsBean objects. Every field is public and also
 * reachable through a getter and setter pair that neither validates nor converts. The field
 * declarations are split, and several fields (cityName, createTime, popupImgUrl, priority,
 * raceItems, teamBizBase, updateTime) are declared among or after the accessors.
 */
package co.evterix.middleware.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized instances fail to deserialize.
 */
public class MatchLive implements Serializable {

    public int delFlag;
    /**
     * calendarDate and the other time fields are plain longs; this class applies no unit, range or
     * ordering to them.
     */
    public long calendarDate;
    public String liveName;
    public int raceId;
    public String coverUrl;
    public long endTime;
    public long startTime;
    public long shelveTime;
    public long unshelveTime;
    /**
     * Kept as a single String; nothing here splits or parses it.
     */
    public String advIds;
    public String raceName;

    public String getAdvIds() {
        return advIds;
    }

    public void setAdvIds(String advIds) {
        this.advIds = advIds;
    }

    public long getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(long calendarDate) {
        this.calendarDate = calendarDate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Declared between accessors, but it is an ordinary instance field that serialization includes
     * like the others.
     */
    public String cityName;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getPopupImgUrl() {
        return popupImgUrl;
    }

    public void setPopupImgUrl(String popupImgUrl) {
        this.popupImgUrl = popupImgUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    /**
     * Returns the stored reference, which stays null until set, so callers that iterate it need a
     * null check.
     */
    public List<RaceItemsBean> getRaceItems() {
        return raceItems;
    }

    /**
     * Stores the list as given, so later changes the caller makes to that list show through here.
     */
    public void setRaceItems(List<RaceItemsBean> raceItems) {
        this.raceItems = raceItems;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public long getShelveTime() {
        return shelveTime;
    }

    public void setShelveTime(long shelveTime) {
        this.shelveTime = shelveTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTeamBizBase() {
        return teamBizBase;
    }

    public void setTeamBizBase(int teamBizBase) {
        this.teamBizBase = teamBizBase;
    }

    public long getUnshelveTime() {
        return unshelveTime;
    }

    public void setUnshelveTime(long unshelveTime) {
        this.unshelveTime = unshelveTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long createTime;

    public String popupImgUrl;

    public int priority;

    /**
     * Serialized along with this object, so both the List implementation and each RaceItemsBean in
     * it must be serializable.
     */
    public List<RaceItemsBean> raceItems;

    public int teamBizBase;

    public long updateTime;

    /**
     * Describes one item of a race; being a static nested class, it serializes without any
     * reference to an enclosing MatchLive, and like the outer class it declares no
     * serialVersionUID.
     */
    public static class RaceItemsBean implements Serializable {

        public long closeTime;
        public long createTime;
        public int delFlag;
        /**
         * Coordinates here are doubles, unlike the int coordinates in LegsData, so values cannot
         * be copied between the two without conversion.
         */
        public double endLatitude;
        public double endLongitude;
        public int id;
        public int meters;
        public String name;
        public int priority;
        /**
         * This raceId is separate from the enclosing MatchLive's raceId; nothing here keeps the
         * two equal.
         */
        public int raceId;
        /**
         * startValidTime and startInvalidTime are stored independently of startTime and closeTime;
         * no method relates them or checks their order.
         */
        public long startInvalidTime;
        public double startLatitude;
        public double startLongitude;
        public long startTime;
        public long startValidTime;
        public long updateTime;

        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public double getEndLatitude() {
            return endLatitude;
        }

        public void setEndLatitude(double endLatitude) {
            this.endLatitude = endLatitude;
        }

        public double getEndLongitude() {
            return endLongitude;
        }

        public void setEndLongitude(double endLongitude) {
            this.endLongitude = endLongitude;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMeters() {
            return meters;
        }

        public void setMeters(int meters) {
            this.meters = meters;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getRaceId() {
            return raceId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public long getStartInvalidTime() {
            return startInvalidTime;
        }

        public void setStartInvalidTime(long startInvalidTime) {
            this.startInvalidTime = startInvalidTime;
        }

        public double getStartLatitude() {
            return startLatitude;
        }

        public void setStartLatitude(double startLatitude) {
            this.startLatitude = startLatitude;
        }

        public double getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(double startLongitude) {
            this.startLongitude = startLongitude;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartValidTime() {
            return startValidTime;
        }

        public void setStartValidTime(long startValidTime) {
            this.startValidTime = startValidTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
