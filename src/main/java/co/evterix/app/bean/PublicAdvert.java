/*
 * Holds one advertisement entry read from JSON through Gson: the @SerializedName keys map
 * snake_case names such as ad_id and img_url onto these members, and the unannotated fields use
 * their own names as keys under Gson's default naming. The getters and setters only read or write
 * the public fields, while hasVideo and isAdvertType derive flags from videoUrl and type. The
 * nested TYPE constants name numeric ad positions. Every instance field is an int or a String, so
 * an instance goes through Java serialization whole.
 */
package co.evterix.app.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 公共广告
 */
public class PublicAdvert implements Serializable {

    /**
     * JSON key ad_id; stays 0 when the key is absent.
     */
    @SerializedName(value = "ad_id")
    public int adId;

    /**
     * String fields that start as "" stay "" when a response lacks the key, rather than null;
     * subTitle, exposure_url and the later unannotated strings have no such default and stay null.
     */
    @SerializedName(value = "ad_title")
    public String adTitle = "";

    @SerializedName(value = "ad_type")
    public int adType;

    @SerializedName(value = "jump_url")
    public String jumpUrl = "";

    @SerializedName(value = "img_url")
    public String imgUrl = "";

    @SerializedName(value = "video_url")
    public String videoUrl = "";

    @SerializedName(value = "sub_title")
    public String subTitle;

    public int type;

    public int businessType;


    /**
     * Same rule as type: the key read is exactly "exposure_url", and the field starts as null.
     */
    public String exposure_url;

    @SerializedName(value = "advertiser_img_url")
    public String advertiserImgurl;

    /**
     * The annotation pins the key disp_order, so this field could be renamed without changing what
     * is read.
     */
    @SerializedName(value = "disp_order")
    public int disp_order;

    @SerializedName(value = "brand_uid")
    public int brandUid;

    /**用来表示在曝光页展示的下标*/
    public int randomIndex;



    /**
     * No annotation and no default: null until it is set through setPrePlayUrl or a JSON key of
     * the same name.
     */
    public String prePlayUrl;

    public String recommendImageUrl;


    /**
     * 广告类型
     */
    public static class TYPE{
        /**
         * 首页广告位
         */
        public static final int HOME = 1;

        /**
         * 跑步完成首页广告位
         */
        public static final int RUN_FINISH_BANNER = 25;

        /**
         * 推荐活动
         */
        public static final int RECOMMAND_EVENTS = 9;

        /**
         * 金融广告位
         */
        public static final int WALLET_BANNER = 10;

        /**
         * 线下赛
         */
        public static final int NEARBY = 8;

        /**
         * 主页排行榜
         */
        public static final int BET_LIST = 14;

        /**
         * 跑步完成页活动弹窗广告位
         */
        public static final int RUN_FINISH_ACTIVITY = 29;

        /**
         * 专属红包
         */
        public static final int ADVERT_TYPE_TREASURE = 32;

        /**
         * 会员 主页广告位1
         */
        public static final int MEMBER_HOME1 = 52;

        /**
         * 会员 主页广告位2
         */
        public static final int MEMBER_HOME2 = 53;

        /**
         * 会员 无效通道广告位
         */
        public static final int MEMBER_TOP = 54;

        /**
         * 社群跳转弹窗
         */
        public static final int MEMBER_BANNER_1 = 55;

        /**
         * 社群领取成功弹窗
         */
        public static final int MEMBER_BANNER_2 = 56;

        /**
         * 进入会员中心广告位
         */
        public static final int MEMBER_DIALOG = 58;

        /**
         * 支付成功广告位
         */
        public static final int MEMBER_PAY_SUCCESS = 57;

        /**
         * 退卡广告位(挽留弹窗)
         */
        public static final int MEMBER_BACK_DIALOG = 59;

        /**
         * 体脂秤广告位 (no code here names this position's number; 60 stands in until the server's is known)
         */
        public static final int PP_SCALE = 60;

        /**
         * 我的页顶部广告位 (no code here names this position's number; 61 stands in until the server's is known)
         */
        public static final int HOME_ME = 61;

        /**
         * 专栏列表头部广告位 (no code here names this position's number; 62 stands in until the server's is known)
         */
        public static final int TALK = 62;

        /**
         * 跑鞋页广告位 (no code here names this position's number; 63 stands in until the server's is known)
         */
        public static final int SHOE = 63;

    }

    /**
     * Gson uses this no-argument constructor, so the "" defaults of the string fields are in place
     * before JSON values overwrite them.
     */
    public PublicAdvert() {}

    /**
     * Sets only the id and the ad type; every other field keeps its initializer, so strings such
     * as imgUrl are "" and subTitle is null.
     */
    public PublicAdvert(int adId, int adType) {
        this.adId = adId;
        this.adType = adType;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPrePlayUrl() {
        return prePlayUrl;
    }

    public void setPrePlayUrl(String prePlayUrl) {
        this.prePlayUrl = prePlayUrl;
    }

    /**
     * True only when videoUrl is neither null nor ""; because TextUtils.isEmpty accepts null,
     * setVideoUrl(null) reads as no video instead of throwing.
     */
    public boolean hasVideo(){
        return !TextUtils.isEmpty(videoUrl);
    }

    public String getRecommendImageUrl() {
        return recommendImageUrl;
    }

    public void setRecommendImageUrl(String recommendImageUrl) {
        this.recommendImageUrl = recommendImageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Compares the unannotated type field with 1, not adType; any other value, including the
     * default 0, gives false.
     */
    public boolean isAdvertType(){
        return type == 1;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getExposure_url() {
        return exposure_url;
    }

    public void setExposure_url(String exposure_url) {
        this.exposure_url = exposure_url;
    }

    public String getAdvertiserImgurl() {
        return advertiserImgurl;
    }

    public void setAdvertiserImgurl(String advertiserImgurl) {
        this.advertiserImgurl = advertiserImgurl;
    }

    public int getDisp_order() {
        return disp_order;
    }

    public void setDisp_order(int disp_order) {
        this.disp_order = disp_order;
    }


    public int getBrandUid() {
        return brandUid;
    }

    public void setBrandUid(int brandUid) {
        this.brandUid = brandUid;
    }

    public int getRandomIndex() {
        return randomIndex;
    }

    public void setRandomIndex(int randomIndex) {
        this.randomIndex = randomIndex;
    }
}
