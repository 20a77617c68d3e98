/*
 * Holds one advert record that Gson fills from JSON, using the SerializedName keys where given,
 * and that the afinal SQLite layer stores as a row. The nested AdType constants are the values
 * ad_type is compared against. The two pre-download checks read ad_type, while isAdTag reads the
 * separate type field. Most fields are public and also have getter and setter pairs, so callers
 * may use either.
 */
package co.evterix.advert.bean;

import co.evterix.app.domain.DBInfo;

import com.google.gson.annotations.SerializedName;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * The afinal ORM stores instances in the table named here rather than one derived from the class
 * name.
 */
@Table(name = "Advert_2020_01_14")
public class Advert extends DBInfo {
    /**
     * Values for ad_type. The number in a TOPIC_ or NEAR_FEED_ name is not the constant's value,
     * and the values do not follow name order: TOPIC_5 is 18 while TOPIC_10 is 20. Compare with
     * the constants, never with the number in the name.
     */
    public static class AdType {
        public static final int TALK = 2;

        public static final int WALLET = 10;

        public static final int BET_LIST = 14;
        public static final int DISCOVER = 15;
        public static final int TOPIC_10 = 20;
        public static final int TOPIC_5 = 18;
        public static final int TOPIC_8 = 19;
        public static final int TOPIC_9 = 34;
        public static final int TOPIC_16 = 35;
        public static final int TOPIC_25 = 36;
        public static final int TOPIC_32 = 37;
        public static final int TOPIC_41 = 38;
        public static final int TOPIC_48 = 39;
        public static final int TOPIC_57 = 40;
        public static final int TOPIC_64 = 41;
        public static final int TOPIC_73 = 42;
        public static final int TOPIC_80 = 43;
        public static final int TOPIC_89 = 44;
        public static final int TOPIC_96 = 45;
        public static final int NEAR_FEED_10 = 46;
        public static final int NEAR_FEED_20 = 47;
        public static final int NEAR_FEED_30 = 48;
        public static final int NEAR_FEED_40 = 49;
        public static final int NEAR_FEED_50 = 50;
        /**
         * POPUP and SPLASH are the only two values for which needPreDownloadImage and
         * needPreDownloadMedia return true.
         */
        public static final int POPUP = 5;

        //    首页banner
        public static final int HOME_BANNER = 1;
        /**
         * Zero is also an unset int's default, so an Advert whose ad_type was never assigned reads
         * as SPLASH.
         */
        public static final int SPLASH = 0;


    }

    public int ad_id;
    @Transient
    public static final int TYPE_AD = 1;
    /**
     * Gson reads this field from the JSON key pic_alignment, as it does for ad_duration, video_url
     * and video_md5 below; unannotated fields use their own names as keys.
     */
    @SerializedName("pic_alignment")
    //图片位置
    public int picAlignment;
    /**
     * Separate from ad_type: isAdTag tests type, while the AdType constants and the pre-download
     * checks apply to ad_type.
     */
    public int type;
    public int ad_type;
    public int disp_order;
    public int total_click;
    public int brand_uid;
    public int base_line_offset_y;
    public long pub_time;
    public long depub_time;
    public long lasttime;

    /**
     * Fields initialised to "" hold an empty string rather than null on a newly constructed
     * instance; fields without an initialiser, such as sub_title and h5_url, start as null.
     */
    public String img_url = "";
    public String sub_title;
    public String advertiser_img_url;
    public String exposure_url;
    @SerializedName("ad_duration")
    public int adDuration;
    @SerializedName("video_url")
    public String videoUrl = "";
    @SerializedName("video_md5")
    public String videoMd5 = "";
    public String prePlayUrl;

    public int businessType;
    public String jump_url = "";
    public String ad_title = "";

    public String h5_url;
    public String recommendImageUrl;

    public String pull_down_hints = "";
    public String trigger_jump_url_hints = "";

    public String iphonex_image_url = "";


    /**
     * 图片是否需要提前下载
     */
    public boolean needPreDownloadImage() {
        // True only for ad_type 0 (SPLASH) or 5 (POPUP); for example, ad_type 15 (DISCOVER) gives
        // false.
        return ad_type == AdType.SPLASH || ad_type == AdType.POPUP;
    }

    /**
     * 视频是否需要提前下载
     */
    public boolean needPreDownloadMedia() {
        // Same test as needPreDownloadImage, so images and media are pre-downloaded for exactly
        // the same ad types; editing one condition does not change the other.
        return ad_type == AdType.SPLASH || ad_type == AdType.POPUP;
    }

    public String getIphonex_image_url() {
        return iphonex_image_url;
    }

    public void setIphonex_image_url(String iphonex_image_url) {
        this.iphonex_image_url = iphonex_image_url;
    }

    public String getRecommendImageUrl() {
        return recommendImageUrl;
    }

    public void setRecommendImageUrl(String recommendImageUrl) {
        this.recommendImageUrl = recommendImageUrl;
    }

    public String getAdvertiser_img_url() {
        return advertiser_img_url;
    }

    public void setAdvertiser_img_url(String advertiser_img_url) {
        this.advertiser_img_url = advertiser_img_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getPicAlignment() {
        return picAlignment;
    }

    public void setPicAlignment(int picAlignment) {
        this.picAlignment = picAlignment;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getPull_down_hints() {
        return pull_down_hints;
    }

    public void setPull_down_hints(String pull_down_hints) {
        this.pull_down_hints = pull_down_hints;
    }

    public String getTrigger_jump_url_hints() {
        return trigger_jump_url_hints;
    }

    public void setTrigger_jump_url_hints(String trigger_jump_url_hints) {
        this.trigger_jump_url_hints = trigger_jump_url_hints;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public void setAdDuration(int adDuration) {
        this.adDuration = adDuration;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public boolean isAdTag() {
        // Compares type, not ad_type, with TYPE_AD (1). An Advert with ad_type HOME_BANNER (also
        // 1) but type 0 gives false.
        return type == TYPE_AD;
    }

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisp_order() {
        return disp_order;
    }

    public void setDisp_order(int disp_order) {
        this.disp_order = disp_order;
    }

    public long getPub_time() {
        return pub_time;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public long getDepub_time() {
        return depub_time;
    }

    public void setDepub_time(long depub_time) {
        this.depub_time = depub_time;
    }

    public int getBrand_uid() {
        return brand_uid;
    }

    public void setBrand_uid(int brand_uid) {
        this.brand_uid = brand_uid;
    }

    public int getTotal_click() {
        return total_click;
    }

    public void setTotal_click(int total_click) {
        this.total_click = total_click;
    }

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getBase_line_offset_y() {
        return base_line_offset_y;
    }

    public void setBase_line_offset_y(int base_line_offset_y) {
        this.base_line_offset_y = base_line_offset_y;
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

    public String getPrePlayUrl() {
        return prePlayUrl;
    }

    public void setPrePlayUrl(String prePlayUrl) {
        this.prePlayUrl = prePlayUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
