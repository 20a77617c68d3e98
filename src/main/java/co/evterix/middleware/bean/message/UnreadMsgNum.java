package co.evterix.middleware.bean.message;

public class UnreadMsgNum {

    public static final int UNREADMSG_ALL = 0;
    public static final int UNREADMSG_LIKE = 3;
    public static final int UNREADMSG_COMMENT = 4;
    public static final int UNREADMSG_AT = 8;
    public static final int UNREADMSG_FANS = 9;

    public int likeNum;
    public long likeLastDateline;
    public int commentNum;
    public long commentLastDateline;
    public int atNum;
    public long atLastDateline;
    public int fansNum;
    public long fansLastDateline;

    public long getAtLastDateline() {
        return atLastDateline;
    }

    public int getAtNum() {
        return atNum;
    }

    public long getCommentLastDateline() {
        return commentLastDateline;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public long getFansLastDateline() {
        return fansLastDateline;
    }

    public int getFansNum() {
        return fansNum;
    }

    public long getLikeLastDateline() {
        return likeLastDateline;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setAtLastDateline(long atLastDateline) {
        this.atLastDateline = atLastDateline;
    }

    public void setAtNum(int atNum) {
        this.atNum = atNum;
    }

    public void setCommentLastDateline(long commentLastDateline) {
        this.commentLastDateline = commentLastDateline;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setFansLastDateline(long fansLastDateline) {
        this.fansLastDateline = fansLastDateline;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setLikeLastDateline(long likeLastDateline) {
        this.likeLastDateline = likeLastDateline;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
