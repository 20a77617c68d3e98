/*
 * Groups one static nested class per analytics event, each holding that event's values in public,
 * mutable fields with snake_case names. Callers build an instance, usually through a constructor
 * that copies its arguments straight into fields, and may assign any other field directly
 * afterwards. Fields a constructor skips stay null, 0 or false. Only a few classes do more than
 * copy: COMMENT turns a numeric id into text, ADD_SHOES trims brand and name, and PUBLISH offers
 * chained methods that fill optional lists and raise their matching flags.
 */
package co.evterix.app.util.analytics;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

public class AnalyticsProperty {

    /**
     * Has no constructor, so every field starts at 0 or null and must be assigned directly; ad_id
     * is an int here, while AD_CLICK and AD_IMPRESSIONS hold it as a String.
     */
    public static class VIP_AD_CLICK {
        public int ad_frame;
        public int ad_id;
        public String ad_title;
        public String ad_type;
    }

    /**
     * Plain holder with no constructor; both strings stay null until assigned.
     */
    public static class VIP_GIFT {
        public String to_uid;
        public String vip_projects;
    }

    public static class VIP_ORDER {
        /**
         * The Date reference is kept as assigned, so changing that Date object later also changes
         * what this event carries.
         */
        public Date vip_enddate;
        public String vip_projects;
    }

    public static class VIP_CLICK {
        public String click_element_name;
        public String vip_projects;
        public String vip_type;
    }

    /**
     * Single-field holder with no constructor; vip_click_position stays null until assigned.
     */
    public static class JOIN_VIP_CLICK {
        public String vip_click_position;
    }

    public static class ONECLICK_LOGIN_FAILED {
        public String err_msg;

        /**
         * The only constructor takes the error message, so there is no no-argument form; err_msg
         * is still null if null is passed.
         */
        public ONECLICK_LOGIN_FAILED(String err_msg) {
            this.err_msg = err_msg;
        }
    }

    /**
     * Offers both public fields and getter/setter pairs over the same fields, so values set either
     * way are the same; with no constructor both booleans start false and the strings and list
     * start null.
     */
    public static class SEARCH {
        public String search_source;

        public String search_content;//搜索文本内容

        public String search_position;

        /**
         * setResult_type stores the caller's list itself, so later changes to that list show up
         * here.
         */
        public List<String> result_type;

        public boolean is_result;

        public boolean is_success;//成功/失败

        public List<String> getResult_type() {
            return result_type;
        }

        public String getSearch_content() {
            return search_content;
        }

        public String getSearch_position() {
            return search_position;
        }

        public String getSearch_source() {
            return search_source;
        }

        public boolean isIs_result() {
            return is_result;
        }

        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_result(boolean is_result) {
            this.is_result = is_result;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }

        public void setResult_type(List<String> result_type) {
            this.result_type = result_type;
        }

        public void setSearch_content(String search_content) {
            this.search_content = search_content;
        }

        public void setSearch_position(String search_position) {
            this.search_position = search_position;
        }

        public void setSearch_source(String search_source) {
            this.search_source = search_source;
        }
    }

    public static class JOIN_ACTIVITY {

        /**
         * The fields are declared after this constructor, which Java allows; all three are copied
         * in parameter order.
         */
        public JOIN_ACTIVITY(String activity_type, String activity_id, String activity_name) {
            this.activity_type = activity_type;
            this.activity_id = activity_id;
            this.activity_name = activity_name;
        }

        public String activity_type;

        public String activity_id;

        public String activity_name;
    }

    public static class COMMENT {

        /**
         * Both constructors differ only in the type of the id, and both leave content_id as text,
         * so code reading this event sees a single type.
         */
        public COMMENT(String content_type, String content_position, long content_id, String content_title, String comment_text) {
            this.content_type = content_type;
            this.content_position = content_position;
            // String.valueOf turns a numeric id such as 98765L into "98765", which lets the long
            // overload fill the String field.
            this.content_id = String.valueOf(content_id);
            this.content_title = content_title;
            this.comment_text = comment_text;
        }

        public COMMENT(String content_type, String content_position, String content_id, String content_title, String comment_text) {
            this.content_type = content_type;
            this.content_position = content_position;
            this.content_id = content_id;
            this.content_title = content_title;
            this.comment_text = comment_text;
        }

        public String content_type;
        public String content_position;
        public String content_id;
        public String content_title;
        /**
         * Still assigned by both constructors despite the deprecation, so callers that pass text
         * keep filling it.
         */
        @Deprecated
        public String comment_text;//留言内容
    }

    /**
     * 发布
     */
    public static class PUBLISH {
        /**
         * Sets every field except sticker_name, data_topic_name and is_data_topic, which stay
         * null, null and false until dataStickerName or dataTopicName get a non-empty list.
         */
        public PUBLISH(String location, boolean is_topic, List<String> topic_name_new, String
                private_setting, String content_type, boolean is_tag, List<String> tag_type_new, boolean is_sticker, boolean is_mentionfriend, String
                               publish_position, String data_topic_type) {
            this.location = location;
            this.is_topic = is_topic;
            this.topic_name_new = topic_name_new;
            this.private_setting = private_setting;
            this.content_type = content_type;
            this.is_tag = is_tag;
            this.tag_type_new = tag_type_new;
            this.is_sticker = is_sticker;
            this.is_mentionfriend = is_mentionfriend;
            this.publish_position = publish_position;
            this.data_topic_type = data_topic_type;
        }

        // 列表非空时记录贴纸名称，并标记为包含贴纸
        public PUBLISH dataStickerName(List<String> sticker_name) {
            if (sticker_name != null && sticker_name.size() > 0) {
                this.sticker_name = sticker_name;
                this.is_sticker = true;
            }
            return this;
        }

        // 列表非空时记录数据话题名称，并标记为带有数据话题
        public PUBLISH dataTopicName(List<String> data_topic_name) {
            if (data_topic_name != null && data_topic_name.size() > 0) {
                this.data_topic_name = data_topic_name;
                this.is_data_topic = true;
            }
            return this;
        }

        public String location;//发布位置

        public boolean is_topic;//发布内容是否包含话题

        //发布内容中包含的话题名称列表
        public List<String> topic_name_new;

        public String private_setting;

        /**
         * 内容展示形式
         */
        public String content_type;

        public boolean is_tag;//内容是否包含标签

        /**
         * 内容中标签的名称
         */
        public List<String> tag_type_new;

        public boolean is_sticker;//内容是否包含贴纸

        //贴纸名称
        public List<String> sticker_name;

        public boolean is_mentionfriend;//内容是否包含@好友

        public String publish_position;
        public boolean is_data_topic;//是否带有数据话题
        //数据话题类型
        public String data_topic_type;
        public List<String> data_topic_name;
    }

    public static class ADD_SHOES {
        public String shoe_brand;
        public String shoe_name;
        public String shoe_gender;

        public String size_type;

        public float shoe_size;

        public ADD_SHOES(String shoe_brand, String shoe_name, String shoe_gender, String size_type, float shoe_size) {
            // 品牌和名称非空时去掉首尾空白
            if (!TextUtils.isEmpty(shoe_brand)) {
                // A whitespace-only brand such as "  " is not empty to TextUtils.isEmpty, so it is
                // stored trimmed as ""; a null or "" brand skips the assignment and the field
                // stays null.
                this.shoe_brand = shoe_brand.trim();
            }
            if (!TextUtils.isEmpty(shoe_name)) {
                // Same rule for the name: " Pace 2 " becomes "Pace 2", while null leaves shoe_name
                // null.
                this.shoe_name = shoe_name.trim();
            }
            // Gender, size type and size are copied unchanged; shoe_size is a float, so a half
            // size such as 42.5 fits.
            this.shoe_gender = shoe_gender;
            this.size_type = size_type;
            this.shoe_size = shoe_size;
        }
    }

    public static class LIKE {
        /**
         * The six-argument form sets the content fields plus comment_uid and comment_text; the
         * five-argument form sets content_type, content_position and content_id plus shoe_brand
         * and shoe_name, leaving content_title null; the empty form leaves everything null.
         */
        public LIKE(String content_type, String content_position, String content_id, String content_title,
                    String comment_uid, String comment_text) {
            this.content_type = content_type;
            this.content_position = content_position;
            this.content_id = content_id;
            this.content_title = content_title;
            this.comment_uid = comment_uid;
            this.comment_text = comment_text;
        }

        public LIKE(String content_type, String content_position, String content_id, String
                shoe_brand, String shoe_name) {
            this.content_type = content_type;
            this.content_position = content_position;
            this.content_id = content_id;
            this.shoe_brand = shoe_brand;
            this.shoe_name = shoe_name;
        }

        public LIKE() {
        }

        public String content_type;
        public String content_position;
        public String content_id;
        public String content_title;
        public String comment_uid;//被赞的用户id
        public String comment_text;//评论文本内容

        public String shoe_brand;//跑鞋品牌
        public String shoe_name;//跑鞋名称
    }

    public static class FOLLOW {
        public String content_position;
        public int toUid;

        public FOLLOW(String content_position, int toUid) {
            this.content_position = content_position;
            this.toUid = toUid;
        }

        /**
         * Leaves toUid at 0, so a reader of this event cannot tell an unset target from an id of
         * 0.
         */
        public FOLLOW(String content_position) {
            this.content_position = content_position;
        }
    }

    public static class REGISTER_SPORTS {
        /**
         * Copies the skip flag, three sport slots and the clicked element as given; an unused slot
         * holds whatever the caller passes, null included.
         */
        public REGISTER_SPORTS(boolean is_skip, String sport_1, String sport_2, String
                sport_3, String click_element_name) {
            this.is_skip = is_skip;
            this.sport_1 = sport_1;
            this.sport_2 = sport_2;
            this.sport_3 = sport_3;
            this.click_element_name = click_element_name;
        }

        public boolean is_skip;
        public String sport_1;
        public String sport_2;
        public String sport_3;

        public String click_element_name;
    }

    /**
     * Same five fields, types and constructor order as AD_IMPRESSIONS, so a change to one usually
     * needs the same change to the other.
     */
    public static class AD_CLICK {
        public String ad_id;
        /**
         * 广告形式
         */
        public String ad_way;
        public String ad_title;
        /**
         * 广告所在位置
         */
        public int ad_frame;
        /**
         * 广告类型
         */
        public String ad_type;

        public AD_CLICK(String ad_id, String
                ad_way, String ad_title, int ad_frame, String ad_type) {
            this.ad_id = ad_id;
            this.ad_way = ad_way;
            this.ad_title = ad_title;
            this.ad_frame = ad_frame;
            this.ad_type = ad_type;
        }
    }

    /**
     * 广告曝光量
     */
    public static class AD_IMPRESSIONS {
        public String ad_id;
        /**
         * 广告形式
         */
        public String ad_way;
        public String ad_title;
        /**
         * 广告所在位置
         */
        public int ad_frame;
        /**
         * 广告类型
         */
        public String ad_type;


        public AD_IMPRESSIONS(String ad_id, String
                ad_way, String ad_title, int ad_frame, String ad_type) {
            this.ad_id = ad_id;
            this.ad_way = ad_way;
            this.ad_title = ad_title;
            this.ad_frame = ad_frame;
            this.ad_type = ad_type;
        }
    }

    //广告栏位曝光（banner）
    public static class BANNERLIST_EXPOSURE {

        /**
         * 卡片所在位置
         */
        public int max_position;
        public String banner_type;

        /**
         * Parameters come as (banner_type, max_position), the reverse of the field order above.
         */
        public BANNERLIST_EXPOSURE(String banner_type, int max_position) {
            this.max_position = max_position;
            this.banner_type = banner_type;
        }
    }

    //内容曝光
    public static class VIEW_FEEDS {
        /**
         * 内容模块类型
         */
        public String content_type;
        /**
         * 卡片所在位置
         */
        public int max_position;

        /**
         * Takes the module type first and the position second; max_position is copied with no
         * range check.
         */
        public VIEW_FEEDS(String content_type, int max_position) {
            this.content_type = content_type;
            this.max_position = max_position;
        }
    }

    /**
     * No constructor sets click_position, purchase_channel, shoe_brand, shoe_name or tag_name, so
     * those stay null unless assigned after construction.
     */
    public static class APP_CLICK {
        public String click_position;
        public String click_element_name;
        public String activity_id;

        public String activity_name;

        //click_element_position 点击的是第几个元素
        public int click_element_position;
        public String activity_url;
        public String content_id;
        public String content_title;
        //购买渠道
        public String purchase_channel;
        //跑鞋品牌
        public String shoe_brand;
        //跑鞋名称
        public String shoe_name;
        //活动标签
        public String tag_name;

        public APP_CLICK(String click_element_name, String activity_id, String activity_name,
                         int click_element_position, String activity_url) {
            this.click_element_name = click_element_name;
            this.activity_id = activity_id;
            this.activity_name = activity_name;
            this.click_element_position = click_element_position;
            this.activity_url = activity_url;
        }

        /**
         * Same as the five-argument form, plus content_id and content_title, which the shorter
         * form leaves null.
         */
        public APP_CLICK(String click_element_name, String activity_id, String activity_name,
                         int click_element_position, String activity_url, String content_id, String
                                 content_title) {
            this.click_element_name = click_element_name;
            this.activity_id = activity_id;
            this.activity_name = activity_name;
            this.click_element_position = click_element_position;
            this.activity_url = activity_url;
            this.content_id = content_id;
            this.content_title = content_title;
        }

        /**
         * Leaves every field null or 0 for callers that assign fields one by one.
         */
        public APP_CLICK() {
        }
    }

    /**
     * Plain holder with no constructor; all fields start null or 0 until assigned.
     */
    public static class ARTICLE_CLICK {
        public String click_element_name;
        public int click_element_position;
        public String content_title;
        public String tag_name;
    }

    /**
     * 点击消息通知的推送
     */
    public static class PUSH_CLICK {
        public String content_type;
        public String content_title;
        /**
         * Kept as text, so its format is whatever the caller produces; nothing here parses or
         * checks it.
         */
        public String push_time;

        public String push_account;
        public String push_click_position;

        public PUSH_CLICK(String content_type, String content_title, String push_time, String
                push_account, String push_click_position) {
            this.content_type = content_type;
            this.content_title = content_title;
            this.push_time = push_time;
            this.push_account = push_account;
            this.push_click_position = push_click_position;
        }
    }


    /**
     * Plain holder with no constructor; click_element_position starts at 0 until assigned.
     */
    public static class FEED_CLICK {

        public int click_element_position;

        public String click_element_name;
    }

    /**
     * Feed流主题话题点击
     */
    public static class FEED_TOPIC_CLICK {
        public String content_position;

        public String topic_name;


        public FEED_TOPIC_CLICK(String content_position, String topic_name) {
            this.content_position = content_position;
            this.topic_name = topic_name;
        }
    }


    public static class FEED_RUNDATA_CLICK {
        public String content_position;

        public String content_type;

        public FEED_RUNDATA_CLICK(String content_position, String content_type) {
            this.content_position = content_position;
            this.content_type = content_type;
        }
    }


    /**
     * content_id is only set by the three-argument constructor, whose id comes first; the other
     * forms leave it 0, and the one-argument form also leaves content_entrance null.
     */
    public static class FEED_DETAIL_CLICK {
        public String content_position;
        public String content_entrance;
        public long content_id;

        public FEED_DETAIL_CLICK(String content_position, String content_entrance) {
            this.content_position = content_position;
            this.content_entrance = content_entrance;
        }


        public FEED_DETAIL_CLICK(long content_id, String content_position, String content_entrance) {
            this.content_position = content_position;
            this.content_entrance = content_entrance;
            this.content_id = content_id;
        }

        public FEED_DETAIL_CLICK(String content_position) {
            this.content_position = content_position;
        }
    }


    public static class USERPORTRAIT_CLICK {
        public String content_position;
        public int toUid;

        /**
         * Mirrors FOLLOW: this form leaves toUid at 0.
         */
        public USERPORTRAIT_CLICK(String content_position) {
            this.content_position = content_position;
        }


        public USERPORTRAIT_CLICK(String content_position, int toUid) {
            this.content_position = content_position;
            this.toUid = toUid;
        }
    }

    public static class SHOE_COMMENT_CLICK {
        public String content_position;
        public String content_id;
        public String shoe_brand;
        public String shoe_name;

        /**
         * Copies all four values as given; content_id is text here, not a number.
         */
        public SHOE_COMMENT_CLICK(String content_position, String content_id, String shoe_brand, String shoe_name) {
            this.content_position = content_position;
            this.content_id = content_id;
            this.shoe_brand = shoe_brand;
            this.shoe_name = shoe_name;
        }
    }

    public static class TOPICSQUARE_CLICK {

        public int topiclist_position;

        public int topic_position;

        public String topic_name;

        /**
         * Both positions are ints in the order list position, then topic position; a swapped call
         * still compiles, so the argument order must match this signature.
         */
        public TOPICSQUARE_CLICK(int topiclist_position, int topic_position, String topic_name) {
            this.topiclist_position = topiclist_position;
            this.topic_position = topic_position;
            this.topic_name = topic_name;
        }
    }

    /**
     * 计划成功
     */
    public static class PLAN_SUCCESS {

        public String plan_type;

        public PLAN_SUCCESS(String plan_type) {
            this.plan_type = plan_type;
        }
    }

    /**
     * 快速通道点击事件
     */
    public static class FAST_TRACK_CLICK {
        public String click_element_name;
        public int click_element_position;

        /**
         * 课程标题
         */
        public String content_title;

        /**
         * 快速通道的分类
         */
        public String tag_name;

        public String click_status;

        /**
         * click_status is free-form text and, like the other fields, is copied without checks.
         */
        public FAST_TRACK_CLICK(String click_element_name, int click_element_position, String
                content_title, String tag_name, String click_status) {
            this.click_element_name = click_element_name;
            this.click_element_position = click_element_position;
            this.content_title = content_title;
            this.tag_name = tag_name;
            this.click_status = click_status;
        }
    }

    /**
     * 投票发布
     */
    public static class VOTE_TOPIC_PUBLISH {

        public String topic_category;
        public int topic_id;
        public List<String> topic_name;
        public String content_type;
        public int topic_option_id;
        public String topic_option_title;

        /**
         * topic_name is the caller's list, while topic_id and topic_option_id are ints, so nothing
         * here ties the names to the ids.
         */
        public VOTE_TOPIC_PUBLISH(String topic_category, int topic_id, List<String> topic_name,
                                  String content_type, int topic_option_id, String topic_option_title) {
            this.topic_category = topic_category;
            this.topic_id = topic_id;
            this.topic_name = topic_name;
            this.content_type = content_type;
            this.topic_option_id = topic_option_id;
            this.topic_option_title = topic_option_title;
        }
    }


    public static class BETCLASS_CREATED {

        /**
         * 赌注类型
         */
        public String betclass_name;
        /**
         * 是否是私有赌注
         */
        public boolean is_private;
        /**
         * 截至时间
         */
        public String betclass_time;
        /**
         * 赌注参与人数
         */
        public int betclass_count;
        /**
         * 赌注周期
         */
        public int betclass_period;
        /**
         * 周期里程
         */
        public int betclass_miles;
        /**
         * 赌资
         */
        public float betclass_amount;

        /**
         * Count, period and miles are three int parameters in a row, so a swapped call still
         * compiles; betclass_time is text and betclass_amount a float, copied as given.
         */
        public BETCLASS_CREATED(String betclass_name, boolean is_private, String
                betclass_time, int betclass_count, int betclass_period, int betclass_miles, float
                                        betclass_amount) {
            this.betclass_name = betclass_name;
            this.is_private = is_private;
            this.betclass_time = betclass_time;
            this.betclass_count = betclass_count;
            this.betclass_period = betclass_period;
            this.betclass_miles = betclass_miles;
            this.betclass_amount = betclass_amount;
        }
    }


    public static class RUNNING_END {

        /**
         * 开始时间
         **/
        public String begin_time;

        /**
         * 跑步时间
         */
        public int running_duration;

        /**
         * 跑步距离
         */
        public int running_distance;

        /**
         * 配速
         */
        public float running_pace;


        /**
         * 彩蛋id列表
         */
        public List<String> egg_id;
        /**
         * 是否发现彩蛋
         */
        public int is_egg;


        /**
         * 发现彩蛋的个数
         */
        public int egg_count;

        /*
          省份
         */
        public String province;
        /*
          城市
         */
        public String city;

        public String track;//跑步路径

        /**
         * Parameter order differs from field order: is_egg, an int rather than a boolean, comes
         * before egg_id, and neither it nor egg_count is derived from the egg_id list, which is
         * stored as the caller's list.
         */
        public RUNNING_END(String begin_time, int running_duration, int running_distance, float
                running_pace, int is_egg, List<String> egg_id, int egg_count, String province, String city, String track) {
            this.begin_time = begin_time;
            this.running_duration = running_duration;
            this.running_distance = running_distance;
            this.running_pace = running_pace;
            this.is_egg = is_egg;
            this.egg_id = egg_id;
            this.egg_count = egg_count;
            this.province = province;
            this.city = city;
            this.track = track;
        }

    }


    public static class SHARE {
        /**
         * 内容类型
         */
        public String content_type;
        public String content_id;
        public String content_title;

        /**
         * 分享途径
         */
        public String share_way;


        /**
         * 分享背景
         */
        public String share_background;


        /**
         * 分享位置
         */
        public String share_position;

        /**
         * 分享方式
         */
        public String content_pattern;

        public boolean is_default_background;

        /**
         * is_default_background sits between share_way and share_position in this signature, not
         * in field order.
         */
        public SHARE(String content_type, String content_id, String content_title, String
                share_way, boolean is_default_background, String share_position, String
                             share_background, String content_pattern) {
            this.content_type = content_type;
            this.content_id = content_id;
            this.content_title = content_title;
            this.share_way = share_way;
            this.is_default_background = is_default_background;
            this.share_position = share_position;
            this.share_background = share_background;
            this.content_pattern = content_pattern;
        }

        /**
         * This form leaves share_background, share_position and content_pattern null and
         * is_default_background false.
         */
        public SHARE(String content_type, String content_id, String content_title, String
                share_way) {
            this.content_type = content_type;
            this.content_id = content_id;
            this.content_title = content_title;
            this.share_way = share_way;
        }
    }

    /**
     * 页面停留
     */
    public static class STAY_SCREEN {
        public int event_duration;
        public String stay_screen_name;
        public String stay_screen_title;
        public String content_type;

        public STAY_SCREEN(int event_duration, String stay_screen_name, String stay_screen_title, String content_type) {
            this.event_duration = event_duration;
            this.stay_screen_name = stay_screen_name;
            this.stay_screen_title = stay_screen_title;
            this.content_type = content_type;
        }

        /**
         * Sets only the duration; the three strings stay null.
         */
        public STAY_SCREEN(int event_duration) {
            this.event_duration = event_duration;
        }
    }

    /**
     * 获取验证码
     */
    public static class GET_CODE {
        public String request_scene;
        public boolean is_success;
        public String err_msg;

        /**
         * err_msg is copied whatever is_success holds, so a success event can still carry a
         * message.
         */
        public GET_CODE(String request_scene, boolean is_success, String err_msg) {
            this.request_scene = request_scene;
            this.is_success = is_success;
            this.err_msg = err_msg;
        }
    }
}
