package co.evterix.app.bean;

/**
 * The feed a message is about: its id, type and picture.
 */
public class PushFeed {
    public long fid;
    public int type;
    public String imgurl = "";
}
