/*
 * Holds one star user's profile as deserialized by Gson. Fields map to JSON keys by name unless a
 * SerializedName annotation gives another key. Image entries arrive as a list of nested ImgsBean
 * objects under the key "feedImgs". The getters and setters read and write the public fields
 * directly, except the image URL getter, which rewrites the stored value through
 * ImageUrls.toHttps. toUser projects the profile onto the app's User type. Both classes implement
 * Serializable, so a bean can be serialized whole with its image list included.
 */
package co.evterix.feed.bean.api;

import co.evterix.app.bean.User;

import com.google.gson.annotations.SerializedName;

import app.api.misc2.ImageUrls;

import java.io.Serializable;
import java.util.List;

public class PriradexStarApiBean implements Serializable {

    public int uid;
    public int type;
    public int vipMemberState;
    /**
     * The JSON key is "feedImgs", so renaming the Java field does not change what Gson reads. A
     * response without that key leaves the list null, because the field has no initializer.
     */
    @SerializedName("feedImgs")
    public List<ImgsBean> imgs;

    public String headerUrl;
    public String faceUrl;
    public String nick;
    public int gender;
    public int verType;
    public String verContent;
    public String userDescribe;

    public String userRunLevel;
    public int allMeter;
    public int fansTotal;
    public String province;
    public String city;

    public int getAllMeter() {
        return allMeter;
    }

    public String getCity() {
        return city;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public int getGender() {
        return gender;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public String getUserRunLevel() {
        return userRunLevel;
    }

    public String getVerContent() {
        return verContent;
    }

    public int getVerType() {
        return verType;
    }

    public int getVipMemberState() {
        return vipMemberState;
    }

    public void setAllMeter(int allMeter) {
        this.allMeter = allMeter;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public void setUserRunLevel(String userRunLevel) {
        this.userRunLevel = userRunLevel;
    }


    public void setVerContent(String verContent) {
        this.verContent = verContent;
    }


    public void setVerType(int verType) {
        this.verType = verType;
    }


    public void setVipMemberState(int vipMemberState) {
        this.vipMemberState = vipMemberState;
    }

    /**
     * One image of the feed strip. Its JSON keys are lowercase ("imgurl", "imgheight",
     * "imgwidth"), so the annotations are what let Gson fill the camel-case fields.
     */
    public static class ImgsBean implements Serializable {
        @SerializedName("imgheight")
        public int imgHeight;
        @SerializedName("imgurl")
        public String imgUrl;
        @SerializedName("imgwidth")
        public int imgWidth;
        @SerializedName("tagInfo")
        public String tagInfo;

        public int getImgHeight() {
            return imgHeight;
        }

        /**
         * Returns the stored URL passed through ImageUrls.toHttps, so the value read back can
         * differ from what setImgUrl stored. The imgUrl field itself keeps the raw value.
         */
        public String getImgUrl() {
            return ImageUrls.toHttps(imgUrl);
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public String getTagInfo() {
            return tagInfo;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setTagInfo(String tagInfo) {
            this.tagInfo = tagInfo;
        }
    }

    /**
     * Copies only identity and display fields into a fresh User: uid, gender, face URL,
     * verification type and text, nick and VIP state. Header image, location, counts, run level
     * and images are not carried over. The VIP state goes through the User setter rather than a
     * field assignment, so any logic in that setter runs.
     */
    public User toUser(){
        User user = new User();
        user.uid = uid;
        user.gender = gender;
        user.faceurl = faceUrl;
        user.verType = verType;
        user.verContent = verContent;
        user.nick = nick;
        user.setVipMemberState(vipMemberState);
        return user;
    }
}
