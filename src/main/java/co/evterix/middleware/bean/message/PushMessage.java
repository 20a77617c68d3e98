/*
 * Describes one push message for DBFlow storage: content, cover image, timestamp, read flag, jump
 * URL, owning pushId, type, title, user id, and two message-service fields. The constants give the
 * message-service type strings that pushType or bizTypeId values can be compared with.
 * PushMessage_Table maps all twelve instance fields to columns, including mid, which it uses as
 * the primary key even though mid carries no @Column annotation here. Getters and setters only
 * read or assign fields, and the table adapter reads and writes rows through them.
 */
package co.evterix.middleware.bean.message;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PushMessage extends BaseModel{

    /**
     * These type strings are fixed constants, and a value matches only if it is exactly equal,
     * including case and the prefix before the colon.
     */
    public static final String IMG_MSG = "RC:ImgMsg";                       // 融云图片消息类型
    public static final String TXT_MSG = "RC:TxtMsg";                       // 融云文本消息类型
    public static final String MSG_WITH_SHARE = "RC:LinkShareMsg";          // 分享消息类型
    public static final String TXT_IMG_MSG = "RC:PSImgTxtMsg2";                  // 图文消息类型
    /**
     * Defined as a String constant, so any comparison with bizTypeId must use string equality
     * rather than an int value.
     */
    public static final String BIZ_TYPE = "1";

    /**
     * id
     */
    public long mid;

    /**
     * 消息内容
     */
    @Column
    public String content;
    /**
     * 封面图
     */
    @Column
    public String coverImg;
    /**
     * 时间戳
     */
    @Column
    public long dateline;
    /**
     * 是否已读 1:已读 0：未读
     */
    @Column
    public int hasRead;
    /**
     * 跳转url
     */
    @Column
    public String jumpUrl;
    /**
     * push表的id
     */
    @Column
    public int pushId;
    /**
     * 消息类型
     */
    @Column
    public String pushType;
    /**
     * 消息标题
     */
    @Column
    public String title;
    /**
     * 用户id
     */
    @Column
    public int uid;
    /**
     * 消息类型，表示融云发送消息类型
     */
    @Column
    public String bizTypeId;
    /**
     * 融云回传字段
     */
    @Column
    public String bizData;

    /**
     * The table adapter uses each getter and setter in this class to bind and load columns, so
     * renaming or removing one breaks that mapping.
     */
    public String getBizData() {
        return bizData;
    }

    public String getBizTypeId() {
        return bizTypeId;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public long getDateline() {
        return dateline;
    }

    public int getHasRead() {
        return hasRead;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getMid() {
        return mid;
    }

    public int getPushId() {
        return pushId;
    }

    public String getPushType() {
        return pushType;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setBizTypeId(String bizTypeId) {
        this.bizTypeId = bizTypeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
