/*
 * Represents one message sender in a list: face image, nickname, sort order, unread count and
 * latest message id, with DBFlow @Column marks on those fields. It can also carry the related
 * PushMessage and a pushId. The constant FEED_MESSAGE gives the pushId value used for user system
 * information.
 */
package co.evterix.middleware.bean.message;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Push extends BaseModel {

    /**
     * 用户系统信息的pushId为 -10000
     */
    public static final int FEED_MESSAGE = -10000;

    /**
     * 消息id
     */
    @Column
    public long msgId;
    /**
     * 未读消息数
     */
    @Column
    public int unreadCount;


    public int pushId;

    @Column
    public String faceUrl;
    @Column
    public String nick;

    /**
     * This holds an object reference, and nothing here keeps its pushId in step with this object's
     * pushId.
     */
    public PushMessage pushMessage;

    @Column
    public int order;

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getNick() {
        return nick;
    }

    public int getOrder() {
        return order;
    }

    public int getPushId() {
        return pushId;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
