package co.evterix.user.bean;

/**
 * A Weibo friend who uses the app (WeiboFriendApi.weiboUser): total distance in metres and the
 * time of the last log.
 */
public class WeiboUser {
    public int uid;
    public String nick = "";
    public String faceurl = "";
    public long allmeter;
    public long logtime;

    public long getAllmeter() {
        return allmeter;
    }

    public long getLogtime() {
        return logtime;
    }
}
