/*
 * Base model shared by feed posts and their database copy, holding the ids, type code, title,
 * memo, like and comment counts, location and block status. title is read from JSON key
 * "postTitle" through Gson. feedFunctionType carries afinal's @Transient, so that table mapping
 * does not store it as a column. The type constants are the values expected in type.
 */
package co.evterix.app.domain;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 动态模型基类
 */
public class FeedBase extends DBInfo {
    /*****------------动态模型------------*****/
    public long fid;
    public int postRunId; //记录id
    public int type; //动态类型
    @SerializedName("postTitle")
    public String title = "";
    public String memo = "";
    public int hasliked; // 是否已点赞
    public int likestotal;// 点赞的个数
    public int restotal;// 评论的个数
    public String country = "";
    public String province = "";
    public String city = "";
    public int blackStatus; //0正常 1自己拉黑对方 2别拉黑自己 3互相拉黑
    @Transient
    public int feedFunctionType;
    public int visibleType;

    public static final int RUN_OUTDOOR = 1;
    public static final int RUN_INDOOR = 7;
    public static final int ONLY_TEXT = 3;
    public static final int PIC_AND_TEXT = 2;
    public static final int RECOMMAND_RUN_FRIEND = 5;
    public static final int RECOMMAND_RUN_CREW = 8;
    public static final int SHARE_LINK = 9;


    public int getPostRunId() {
        return postRunId;
    }

    public int getVisibleType(){return visibleType;}

    public long getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleThenMemo(){
        // Falls back to memo when title is null or empty.
        return TextUtils.isEmpty(title)?memo:title;
    }

    public String getMemo() {
        return memo;
    }

    public int getType() {
        return type;
    }


    public int getBlackStatus() {
        return blackStatus;
    }

    public int getFeedFunctionType() {
        return feedFunctionType;
    }

    public int getHasliked() {
        return hasliked;
    }

    public int getLikestotal() {
        return likestotal;
    }

    public int getRestotal() {
        return restotal;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isBlocked(){
        // Delegates to Feed.BlackStatus, so a status of 1 is not treated as blocked.
        return Feed.BlackStatus.isBlocked(blackStatus);
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }


    public void setFeedFunctionType(int feedFunctionType) {
        this.feedFunctionType = feedFunctionType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setHasliked(int hasliked) {
        this.hasliked = hasliked;
    }

    public void setLikestotal(int likestotal) {
        this.likestotal = likestotal;
    }

    public void setRestotal(int restotal) {
        this.restotal = restotal;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
