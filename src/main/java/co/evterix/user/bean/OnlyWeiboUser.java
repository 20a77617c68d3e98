package co.evterix.user.bean;

/**
 * A Weibo friend who does not use the app yet (WeiboFriendApi.weiboUser), to be invited.
 */
public class OnlyWeiboUser {
    public int wid;
    public String nick = "";
    public String faceurl = "";

    public int getWid() {
        return wid;
    }

    public String getNick() {
        return nick;
    }

    public String getFaceurl() {
        return faceurl;
    }
}
