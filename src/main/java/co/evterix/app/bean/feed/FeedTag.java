package co.evterix.app.bean.feed;

import app.net.util.ActivityUrls;

import java.io.Serializable;

public class FeedTag implements Serializable {

    public float scaleX;
    public float scaleY;

    public int z;

    /**
     * Empty defaults keep getJumpUrl from throwing NullPointerException on tagType.equals; a null
     * passed through the full constructor or setTagType would still throw there.
     */
    public String tagID = "";
    public String tagName = "";

    public String tagType = "";

    public boolean direction = true;

    public FeedTag() {

    }

    public FeedTag(float scaleX, float scaleY, int z, String tagID, String tagName, String tagType, boolean direction) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.z = z;
        this.tagID = tagID;
        this.tagName = tagName;
        this.tagType = tagType;
        this.direction = direction;
    }

    public boolean isDirection() {
        return direction;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public String getTagID() {
        return tagID;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagType() {
        return tagType;
    }

    public int getZ() {
        return z;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public String getJumpUrl() {
        if (tagType.equals(Types.BET)) {
            return "priradex://bet_class_detail?class_id=" + tagID;
        } else if (tagType.equals(Types.MEDIA_ARTICLE)) {
            return ActivityUrls.getArticleUrl(Integer.valueOf(tagID));
        } else if (tagType.equals(Types.CREW)) {
            return "priradex://crew?crewid=" + tagID;
        } else if (tagType.equals(Types.MEDIA_TOPIC)) {
            // Topics are addressed by tagName rather than tagID.
            return "priradex://hot_topic?topic_name=" + tagName;
        } else if (tagType.equals(Types.CREW_NODE)) {
            return "";
        } else if (tagType.equals(Types.TRIP_RACE)) {
            return ActivityUrls.getMatchDetailUrl(Integer.valueOf(tagID));
        } else if (tagType.equals(Types.SHOE_BRAND)) {
            return "priradex://shoe_list?brand_id=" + tagID;
        } else if (tagType.equals(Types.SHOE)) {
            return "priradex://shoe?shoe_id=" + tagID;
        } else if (tagType.equals(Types.DOMAIN)) {
            return "priradex://solnolio_detail?id=" + tagID;
        } else if (tagType.equals(Types.USER)) {
            return "priradex://user?uid=" + tagID;
        } else if (tagType.equals(Types.ACTIVITY)) {
            // Activities pass both the numeric id and the name to ActivityUrls.
            return ActivityUrls.getClickUrl(Integer.valueOf(tagID), tagName);
        } else if (tagType.equals(Types.MARATHON)) {

        } else if (tagType.equals(Types.CHALLENGE)) {
            return "priradex://challenge?cid=" + tagID;
        }
        return "";
    }

    /**
     * Known values of tagType, compared with equals in getJumpUrl; the trailing comments give each
     * type's display meaning.
     */
    public static class Types {

        public static final String USER = "user"; // 个人
        public static final String DOMAIN = "domain"; // 搭子

        public static final String CREW = "crew"; // 跑团
        public static final String CREW_NODE = "crew_node"; // 团通知

        public static final String MARATHON = "marathon"; // 马拉松
        public static final String ACTIVITY = "activity"; // 活动
        public static final String CHALLENGE = "challenge"; // 挑战
        public static final String BET = "bet"; // 竞猜

        public static final String TRIP_RACE = "trip_race"; // 比赛
        public static final String MEDIA_TOPIC = "media_topic"; // 话题
        public static final String MEDIA_ARTICLE = "media_article"; // 文章
        public static final String SHOE_BRAND = "shoe_brand"; // 跑鞋品牌
        public static final String SHOE = "shoe"; // 跑鞋

        public static final String CUSTOM = "customized"; // 自定义

    }
}
