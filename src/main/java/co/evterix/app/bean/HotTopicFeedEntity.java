/*
 * Holds one item of a topic feed and also serves as a DBFlow table model. The fields marked
 * @Column are the ones the companion table adapter stores, with fid as the primary key. The lists,
 * image, user, run and topic name live only in memory, so an instance loaded from the table has
 * them unset. Reply and like counts and flags are kept as strings. Three nested beans group user,
 * image and run fields.
 */
package co.evterix.app.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * BaseModel supplies the save, update and delete calls, which route through the table adapter.
 */
public class HotTopicFeedEntity extends BaseModel implements Serializable{

    @Column
    public String memo;
    @Column
    public String province;
    @Column
    public String city;
    /**
     * Its element type is left open, and the table does not store it.
     */
    public List<?> res;
    public long fid;
    @Column
    public int type;
    /**
     * Like list of open type, kept in memory only.
     */
    public List<?> likes;
    @Column
    public String lasttime;
    public ImgtextBean imgtext;
    /**
     * Reply and like counts are strings, so any numeric use needs parsing by the caller.
     */
    @Column
    public String restotal;
    @Column
    public String rescount;
    @Column
    public String likescount;
    @Column
    public String likestotal;
    /**
     * Kept as a string flag; its values are not checked here.
     */
    @Column
    public String hasliked;
    /**
     * Not a column, so persisted copies lose it, along with imgtext, run and topicName.
     */
    public User user;

    public RunBean run;

    public String topicName;
    /**
     * A free text column; nothing here derives it from the other fields.
     */
    @Column
    public String dataString;

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<?> getRes() {
        return res;
    }

    public void setRes(List<?> res) {
        this.res = res;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<?> getLikes() {
        return likes;
    }

    public void setLikes(List<?> likes) {
        this.likes = likes;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public ImgtextBean getImgtext() {
        return imgtext;
    }

    public void setImgtext(ImgtextBean imgtext) {
        this.imgtext = imgtext;
    }

    public String getRestotal() {
        return restotal;
    }

    public void setRestotal(String restotal) {
        this.restotal = restotal;
    }

    public String getRescount() {
        return rescount;
    }

    public void setRescount(String rescount) {
        this.rescount = rescount;
    }

    public String getLikescount() {
        return likescount;
    }

    public void setLikescount(String likescount) {
        this.likescount = likescount;
    }

    public String getLikestotal() {
        return likestotal;
    }

    public void setLikestotal(String likestotal) {
        this.likestotal = likestotal;
    }

    public String getHasliked() {
        return hasliked;
    }

    public void setHasliked(String hasliked) {
        this.hasliked = hasliked;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public RunBean getRun() {
        return run;
    }

    public void setRun(RunBean run) {
        this.run = run;
    }


    /**
     * Plain bean of user profile strings, with uid also a string; the entity's user field uses a
     * different type.
     */
    public static class UserBean {
        public String faceurl;
        public String nick;
        public String gender;
        public String remark;
        public String uid;

        public String getFaceurl() {
            return faceurl;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Image link with integer width and height; the entity's imgtext field holds one outside the
     * table.
     */
    public static class ImgtextBean {
        public int imgheight;
        public String imgurl;
        public int imgwidth;

        public int getImgheight() {
            return imgheight;
        }

        public void setImgheight(int imgheight) {
            this.imgheight = imgheight;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getImgwidth() {
            return imgwidth;
        }

        public void setImgwidth(int imgwidth) {
            this.imgwidth = imgwidth;
        }
    }


    /**
     * Run details, with a double distance and an int second count.
     */
    public static class RunBean{
        public double meter;
        public String source;
        public int second;

        public double getMeter() {
            return meter;
        }

        /**
         * Takes an int, which is widened into the double field, so the getter and setter types
         * differ.
         */
        public void setMeter(int meter) {
            this.meter = meter;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }


}
