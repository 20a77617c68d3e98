/*
 * Holds one comment record's data together with an optional nested like record. Every accessor
 * reads or writes its public field directly with no validation, so a direct field write and a
 * setter call have the same effect. Both classes implement Serializable, so Java serialization of
 * a comment also writes its commentLike when one is set.
 */
package co.evterix.middleware.bean.race;

import java.io.Serializable;

public class MatchCommentEntity implements Serializable {

    public int id;
    public int raceId;
    /**
     * ypUid, userId and openId are separate identifier fields; nothing here links them, so setting
     * one leaves the others at 0 or null.
     */
    public int ypUid;
    public String openId;
    public int eventId;
    public int eventYear;
    public int signing;
    public int path;
    public int org;
    public int year;
    /**
     * hour, minute and second are kept as three ints with no range check or carry, so minute 75 is
     * stored as given; callers combining them must normalise, e.g. 1h 75m 0s becomes 2h 15m 0s.
     */
    public int hour;
    public int minute;
    public int second;
    /**
     * useCount is a stored int, not a counter updated by any method here; it changes only through
     * the field or setUseCount.
     */
    public int useCount;
    public String nick;
    public int feature;
    public int commentId;
    public int atmo;
    /**
     * content, nick, avatarUrl and cover are Strings that start null; no length or format check is
     * made.
     */
    public String content;
    public int runId;
    /**
     * A double, so an average such as 4.5 keeps its fraction; it reads 0.0 when never set.
     */
    public double avgScore;
    public int categoryId;
    public int userId;
    public String avatarUrl;
    public String cover;
    public String raceType;
    /**
     * Null unless assigned; callers must check it before reading likeStatus or any other field of
     * the nested record.
     */
    public CommentLikeBean commentLike;
    /**
     * createTime and updateTime are longs with no ordering enforced between them.
     */
    public long createTime;
    public long updateTime;

    public int getAtmo() {
        return atmo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCommentId() {
        return commentId;
    }

    public CommentLikeBean getCommentLike() {
        return commentLike;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getEventId() {
        return eventId;
    }

    public int getEventYear() {
        return eventYear;
    }

    public int getFeature() {
        return feature;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public String getNick() {
        return nick;
    }

    public String getOpenId() {
        return openId;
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

    public String getRaceType() {
        return raceType;
    }

    public int getRunId() {
        return runId;
    }

    public int getSecond() {
        return second;
    }

    public int getSigning() {
        return signing;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUseCount() {
        return useCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public int getYpUid() {
        return ypUid;
    }

    public void setAtmo(int atmo) {
        this.atmo = atmo;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * Stores the given reference, so later changes to that CommentLikeBean are seen through
     * getCommentLike.
     */
    public void setCommentLike(CommentLikeBean commentLike) {
        this.commentLike = commentLike;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Overwrites createTime only; updateTime is untouched, so a caller changing a record must set
     * both itself.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventYear(int eventYear) {
        this.eventYear = eventYear;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public void setRunId(int runId) {
        this.runId = runId;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSigning(int signing) {
        this.signing = signing;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setYpUid(int ypUid) {
        this.ypUid = ypUid;
    }

    /**
     * Static nested class, so it can be built without a MatchCommentEntity; its commentId, userId
     * and raceId are not kept in step with the enclosing record's fields.
     */
    public static class CommentLikeBean implements Serializable {

        public int id;
        public int commentId;
        public int userId;
        public int raceId;
        /**
         * An int with no fixed set of allowed values here; any number passed to setLikeStatus is
         * stored.
         */
        public int likeStatus;
        public long createTime;
        public long updateTime;

        public int getCommentId() {
            return commentId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public int getRaceId() {
            return raceId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLikeStatus(int likeStatus) {
            this.likeStatus = likeStatus;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
