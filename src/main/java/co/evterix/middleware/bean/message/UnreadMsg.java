package co.evterix.middleware.bean.message;

import co.evterix.app.bean.User;

public class UnreadMsg {

    public int mid;
    public long fromuid;
    public String fromuidNick;
    public String fromuidFaceUrl;
    public int type;
    public long dateline;
    public String content;
    public Extra extra;
    public User user;

    public String getContent() {
        return content;
    }

    public long getDateline() {
        return dateline;
    }

    public Extra getExtra() {
        return extra;
    }

    public long getFromuid() {
        return fromuid;
    }

    public String getFromuidFaceUrl() {
        return fromuidFaceUrl;
    }

    public String getFromuidNick() {
        return fromuidNick;
    }

    public int getMid() {
        return mid;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setFromuid(long fromuid) {
        this.fromuid = fromuid;
    }

    public void setFromuidFaceUrl(String fromuidFaceUrl) {
        this.fromuidFaceUrl = fromuidFaceUrl;
    }

    public void setFromuidNick(String fromuidNick) {
        this.fromuidNick = fromuidNick;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class Extra {

        public long fid;
        public long replyId;
        public long commentId;

        public long getCommentId() {
            return commentId;
        }

        public long getFid() {
            return fid;
        }

        public long getReplyId() {
            return replyId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public void setFid(long fid) {
            this.fid = fid;
        }

        public void setReplyId(long replyId) {
            this.replyId = replyId;
        }
    }

}
