package co.evterix.app.bean;

/**
 * A like of a feed: who liked it (with the name and avatar shown for them) and when, in seconds.
 */
public class Like {
    public long fid;
    public int uid;
    public int dateline;
    public String nick = "";
    public String faceurl = "";
    public int gender;
    public int verType;

    public static Like valueOf(long fid, User user) {
        Like like = new Like();
        like.fid = fid;
        like.uid = user.uid;
        like.nick = user.nick;
        like.faceurl = user.faceurl;
        like.gender = user.gender;
        like.verType = user.verType;
        like.dateline = (int) (System.currentTimeMillis() / 1000);
        return like;
    }

    public User toUser() {
        User user = new User(uid);
        user.nick = nick;
        user.faceurl = faceurl;
        user.gender = gender;
        user.verType = verType;
        return user;
    }

    public long getFid() {
        return fid;
    }

    public int getUid() {
        return uid;
    }

    public int getDateline() {
        return dateline;
    }
}
