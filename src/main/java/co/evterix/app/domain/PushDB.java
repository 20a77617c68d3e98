/*
 * Describes one stored push entry for the afinal ORM: the ids msgid, uid and touid, a feedType,
 * the long ids fid and rid, an image URL, a memo, a time value and four int flags. getDb hands
 * back the CacheDatabase instance bound to this class, and rows are read or written through it.
 * The annotated constants give the named values for the click and read flags.
 */
package co.evterix.app.domain;

import app.data.CacheDatabase;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * afinal takes this as the table name, so changing it makes the class read and write a different
 * table.
 */
@Table(name = "PushDB_20190722")
public class PushDB extends DBInfo {
    public int msgid;
    public int uid;
    public int touid;
    public int feedType;
    public long fid;
    public long rid;
    /**
     * Starts as an empty string rather than null, so entries built without a URL or memo still
     * carry a non-null value.
     */
    public String imageUrl = "";
    public long mLasttime;
    public String memo = "";
    @Transient
    public static final transient int NOT_CLICK = 0;
    @Transient
    public static final transient int CLICKED = 1;
    @Transient
    public static final transient int NOT_READ = 0;
    @Transient
    public static final transient int READ = 1;

    public int hasClick;

    public int isDeleted;

    public int isLike;

    public int hasRead;


    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Static, so callers reach the store without an instance; each call asks
     * CacheDatabase.getInstance for the database tied to PushDB.class.
     */
    public static final CacheDatabase getDb() {
        return CacheDatabase.getInstance(PushDB.class);
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getmLasttime() {
        return mLasttime;
    }

    public void setmLasttime(long mLasttime) {
        this.mLasttime = mLasttime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getHasClick() {
        return hasClick;
    }

    public void setHasClick(int hasClick) {
        this.hasClick = hasClick;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }



}
