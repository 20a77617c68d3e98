/*
 * Flattens a Feed into a row for the afinal table "Feed20191024". Scalar fields are copied as they
 * are, referenced users and crew are reduced to their ids, and nested objects are stored as Gson
 * JSON strings. valueOf builds the row, and the getters and setters serve the table mapping.
 */
package co.evterix.app.domain;

import com.google.gson.Gson;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 动态的数据库缓存模型，复杂字段以 json 字符串保存
 */

@Table(name = "Feed20191024")
public class FeedDB extends FeedBase {
    public long mLasttime;
    public int uid;
    public int groomUid;
    public int crewid;
    public int nodeid;
    // json
    public String imgtext;
    public String video;
    public String imgs;
    public String run;
    public String link;
    public String topics;

    public static FeedDB valueOf(Feed feed){
        Gson gson = new Gson();
        FeedDB feedDB = new FeedDB();
        feedDB.mLasttime = feed.lasttime;
        feedDB.title = feed.title;
        feedDB.memo = feed.memo;
        feedDB.type = feed.type;
        feedDB.restotal = feed.restotal;
        feedDB.hasliked = feed.hasliked;
        feedDB.likestotal = feed.likestotal;
        feedDB.province = feed.province;
        feedDB.city = feed.city;
        feedDB.fid = feed.fid;
        feedDB.setVideo(feed.getVideo());
        feedDB.visibleType = feed.visibleType;

        try{
            // Runs first in the try block, so a feed without a user stops the block: the ids and
            // all JSON fields keep their defaults and the partly filled row is still returned.
            feedDB.uid = feed.user.uid;
            feedDB.groomUid = feed.groom==null?0:feed.groom.uid;
            // A missing crew stores 0 for both crewid and nodeid.
            feedDB.crewid = feed.crew==null?0:feed.crew.getCrewid();
            feedDB.nodeid = feed.crew==null?0:feed.crew.getNodeId();
            // Each JSON column stays null when its source is null.
            if (feed.imgtext != null) {
                feedDB.imgtext = gson.toJson(feed.imgtext);
            }

            if (feed.imgs != null) {
                feedDB.imgs = gson.toJson(feed.imgs);
            }

            if(feed.run != null){
                feedDB.run = gson.toJson(feed.run);
            }

            if(feed.link != null){
                feedDB.link = gson.toJson(feed.link);
            }

            if(feed.topicInfos !=null){
                feedDB.topics = gson.toJson(feed.topicInfos);
            }
        }catch (Exception e){

        }

        return feedDB;
    }

    public long getmLasttime() {
        return mLasttime;
    }

    public int getUid() {
        return uid;
    }

    public int getGroomUid() {
        return groomUid;
    }

    public String getImgs() {
        return imgs;
    }

    public String getImgtext() {
        return imgtext;
    }

    public String getRun() {
        return run;
    }

    public String getLink() {
        return link;
    }

    public String getTopics() {
        return topics;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getCrewid() {
        return crewid;
    }

    public void setmLasttime(long mLasttime) {
        this.mLasttime = mLasttime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGroomUid(int groomUid) {
        this.groomUid = groomUid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setImgtext(String imgtext) {
        this.imgtext = imgtext;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }
}
