/*
 * A DBFlow BaseModel whose fields are public and mirrored by plain accessors. Only
 * continueInMvpTimes, mvpWeekTimestamp, faceurl and nick carry @Column, so only those four are
 * mapped to columns. uid and domainId are ordinary fields that DBFlow's column mapping skips.
 */
package co.evterix.solnolio.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * mvp的用户信息
 */

public class SolnoLioMVP extends BaseModel {
    @Column
    public int continueInMvpTimes;
    @Column
    public long mvpWeekTimestamp;
    /**
     * uid starts at 0 and domainId at an empty string rather than null. faceurl and nick likewise
     * start empty, so their getters return null only after a setter stores null.
     */
    public int uid = 0;
    public String domainId = "";
    @Column
    public String faceurl = "";
    @Column
    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getContinueInMvpTimes() {
        return continueInMvpTimes;
    }

    public void setContinueInMvpTimes(int continueInMvpTimes) {
        this.continueInMvpTimes = continueInMvpTimes;
    }

    public long getMvpWeekTimestamp() {
        return mvpWeekTimestamp;
    }

    public void setMvpWeekTimestamp(long mvpWeekTimestamp) {
        this.mvpWeekTimestamp = mvpWeekTimestamp;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }
}
