/*
 * Models one running-crew event as cached by the afinal-based DBInfo layer, with public fields for
 * place, schedule, head counts and a server status code. The stored status is not shown directly;
 * getEventStatus derives a display status from the server's cancel flag and the current clock
 * compared with deadline, startTime and endTime. getEventStatusName, isCancel and isEnd all go
 * through getEventStatus, so their answers change as time passes. Callers fill the fields through
 * the setters or directly, since every field is public.
 */
package co.evterix.crew.domain;

import co.evterix.app.domain.DBInfo;

import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 跑团赛事
 */
public class CrewEventV3 extends DBInfo {
    @Transient
    public static final int STATUS_CANCEL = 5;
    @Transient
    public static final int STATUS_END = 4;
    @Transient
    public static final int STATUS_PROGRESSING = 3;
    @Transient
    public static final int STATUS_APPLY_DEADLINE = 2;
    @Transient
    public static final int STATUS_APPLYING = 1;
    /**
     * The one server-side value of status that getEventStatus treats specially; any other stored
     * status falls through to the clock-based checks.
     */
    @Transient
    public static final int REMOTE_STATUS_CANCEL = 1;

    /**
     * Source codes for where an event came from; nothing in this class reads them.
     */
    @Transient
    public static final int JOY_RUN_APP_EVENT_SOURCE = 0;
    @Transient
    public static final int CREW_APP_EVENT_SOURCE = 1;

    /**
     * 跑团ID
     */
    public int crewid;

    /**
     * 赛事ID
     */
    public String eventId = "";

    /**
     * 发起人名字
     */
    public String sponsorName = "";

    /**
     * 发起人id
     */
    public int sponsorNodeId;

    /**
     * 标题
     */
    public String title = "";

    /**
     * 省份
     */
    public String province = "";

    /**
     * 城市
     */
    public String city = "";

    /**
     * 地址
     */
    public String location = "";

    /**
     * 纬度
     */
    public int lat;

    /**
     * 经度
     */
    public int lng;

    /**
     * 距离
     */
    public int meter;

    /**
     * 是否私有
     */
    public int isPrivate;

    /**
     * 赛事开始时间
     */
    public long startTime;

    /**
     * 赛事结束时间
     */
    public long endTime;

    /**
     * 可报名截止时间
     */
    public long deadline;

    /**
     * 赛事状态
     */
    public int status;

    /**
     * 当前用户是否已报名，1为已报名，0为未报名
     */
    public int isApplied;


    /**
     * 参加人数
     */
    public int joinCnt;

    /**
     * 最大参加人数
     */
    public int maxCnt;

    /**
     * 赛事封面地址
     */
    public String coverImg = "";

    public String getCity() {
        return city;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getCrewid() {
        return crewid;
    }

    public long getDeadline() {
        return deadline;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventStatus() {
        // The clock is taken in whole seconds, so startTime, endTime and deadline are compared as
        // seconds.
        long currentTime = (int) (System.currentTimeMillis() / 1000);
        // deadline given in milliseconds is normalized to seconds
        if(deadline >= 1000000000000L){
            deadline /= 1000L;
        }
        // Cancellation is checked before any time check, so a cancelled event reports
        // STATUS_CANCEL even after it has ended.
        if (status == REMOTE_STATUS_CANCEL) {
            return STATUS_CANCEL;
        }
        // The checks run from latest to earliest and the first match wins. For example, with
        // deadline 150, start 200 and end 300: now 100 gives APPLYING, 170 gives APPLY_DEADLINE,
        // 250 gives PROGRESSING and 310 gives END.
        if (currentTime > endTime) {
            return STATUS_END;
        } else if (currentTime > startTime) {
            return STATUS_PROGRESSING;
        } else if (currentTime > deadline) {
            return STATUS_APPLY_DEADLINE;
        } else {
            return STATUS_APPLYING;
        }
    }

    public String  getEventStatusName() {
        switch (getEventStatus()) {
            case STATUS_APPLYING:
                return "报名中";
            case STATUS_APPLY_DEADLINE:
                return "报名已截止";
            case STATUS_PROGRESSING:
                return "进行中";
            case STATUS_END:
                return "已结束";
            case STATUS_CANCEL:
                return "已取消";
            // getEventStatus returns only the five listed values, but any other value would be
            // shown as closed for registration.
            default:
                return "报名已截止";
        }
    }

    public int getIsApplied() {
        return isApplied;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public int getJoinCnt() {
        return joinCnt;
    }

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }

    public int getMaxCnt() {
        return maxCnt;
    }

    public int getMeter() {
        return meter;
    }

    public String getProvince() {
        return province;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public int getSponsorNodeId() {
        return sponsorNodeId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Because this goes through getEventStatus, it also applies the deadline normalization.
     */
    public boolean isCancel() {
        return getEventStatus() == STATUS_CANCEL;
    }

    /**
     * This turns true once the current time passes endTime, even if the stored status has not
     * changed.
     */
    public boolean isEnd() {
        return getEventStatus() == STATUS_END;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setIsApplied(int isApplied) {
        this.isApplied = isApplied;
    }


    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setJoinCnt(int joinCnt) {
        this.joinCnt = joinCnt;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaxCnt(int maxCnt) {
        this.maxCnt = maxCnt;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setSponsorNodeId(int sponsorNodeId) {
        this.sponsorNodeId = sponsorNodeId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
