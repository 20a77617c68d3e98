package co.evterix.app.bean;

/**
 * A feed message shown in the message list: type 3 is a like, 4 a comment; lasttime in seconds.
 */
public class PushV2 {
    public int msgid;
    public int type;
    public long rid;
    public long lasttime;
    public String memo = "";
    public PushFeed feed;
    public User sender;
    public User touser;

    public boolean isLike() {
        return type == 3;
    }
}
