/*
 * Routes app analytics into SensorsAnalytics. A static helper fills an AnalyticsProperty object
 * and hands it to Builder, or a caller fills a Builder directly with property calls. Builder turns
 * the data into a JSONObject through Gson. buildTrackV2 then passes it, with an event name, to the
 * singleton's track, which fires any exposure_url before forwarding. The singleton keeps no state
 * of its own: init, identify, login and the other hooks each call through
 * SensorsAnalytics.newInstance().
 */
package co.evterix.app.util.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.analytics.PlaceholderReplacer;
import app.util.BuildConfigReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    public static String getCurrentTime() {
        return formatDateTime(System.currentTimeMillis());
    }

    /**
     * A new SimpleDateFormat on each call lets this run from any thread, since that class is not
     * safe to share. format(Object) reads the boxed long as epoch milliseconds in the device's
     * default time zone, so 0 gives 1970-01-01 00:00:00 on a UTC device.
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }

    /**
     * Volatile, so the double-checked lock in getInstance cannot publish a partly built instance.
     */
    public static volatile AnalyticsManager sInstance;

    /**
     * The first, unlocked check keeps later calls lock-free. The second check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static AnalyticsManager getInstance() {
        if (sInstance == null) {
            synchronized (AnalyticsManager.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Public, unlike profileSetOnce, trackInstallation and login, which callers reach only through
     * Builder.
     */
    public void identify(JSONObject property) {
        SensorsAnalytics.newInstance().identify(property);
    }

    private void profileSetOnce(JSONObject property) {
        SensorsAnalytics.newInstance().profileSetOnce(property);
    }

    private void trackInstallation(String registrationId) {
        SensorsAnalytics.newInstance().trackInstallation(registrationId);
    }

    /**
     * Static, so it is usable without getInstance. The base class returns null here, so callers
     * get null unless SensorsAnalytics overrides it.
     */
    public static JSONObject getPresetProperties() {
        return SensorsAnalytics.newInstance().getPresetProperties();
    }

    private void login(String loginId) {
        SensorsAnalytics.newInstance().login(loginId);

    }

    /**
     * Passes the Context on. The base init stores it for the dev-mode Toast in track.
     */
    public void init(Context context) {
        SensorsAnalytics.newInstance().init(context);

    }

    /**
     * This mutates the caller's JSONObject. An exposure_url value has its placeholders replaced,
     * is loaded through WebViewHttp, and is then removed, so the backend never receives that key.
     * For example, {"id":1,"exposure_url":"u"} loads the replaced u and tracks {"id":1}. A null
     * property throws on has().
     */
    public void track(String eventName, JSONObject property) {
        if (property.has("exposure_url")) {
            String replaceUrl = PlaceholderReplacer.replacePlaceholders(property.optString("exposure_url"));
            WebViewHttp.Companion.newInstance().webLoad(replaceUrl);
            property.remove("exposure_url");
        }
        SensorsAnalytics.newInstance().track(eventName, property);

    }

    /**
     * Collects one event's properties in a JSONObject; T only types the object that the second
     * constructor serializes. Reusing a Builder after buildTrackV2 resends whatever it still
     * holds, minus any exposure_url that track removed.
     */
    public static class Builder<T> {
        /**
         * Public, so callers can read or edit it before building.
         */
        public JSONObject property;


        public Builder() {
            property = new JSONObject();
        }

        /**
         * Gson turns t's fields into keys, and fields left null are left out under Gson's
         * defaults. If t is null or serializes to something other than an object, the JSONObject
         * constructor throws and the builder starts empty. For example, the String "abc"
         * serializes to "\"abc\"".
         */
        public Builder(T t) {
            Gson gson = new Gson();
            try {
                property = new JSONObject(gson.toJson(t));
            } catch (JSONException e) {
                property = new JSONObject();
            }
        }


        /**
         * put replaces any existing value under the same key. A JSONException is printed and the
         * chain carries on, returning this Builder.
         */
        public Builder property(String key, String value) {
            try {
                property.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder property(String key, boolean value) {
            try {
                property.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder property(String key, int value) {
            try {
                property.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * org.json rejects NaN and infinite doubles with a JSONException, so such a value is
         * printed and the key is left as it was.
         */
        public Builder property(String key, double value) {
            try {
                property.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder property(String key, JSONArray value) {
            try {
                property.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder property(String key, JSONObject value) {
            try {
                property.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Returns the singleton only; the collected property plays no part.
         */
        public AnalyticsManager build() {
            return getInstance();
        }

        /**
         * Sends the collected properties as user attributes through identify, not as an event.
         */
        public void buildIdentify() {
            getInstance().identify(property);
        }


        @Deprecated
        public void buildTrack(String eventName) {
        }

        /**
         * On a desktop OS nothing is sent, but the description string is still returned. The
         * string is built after track, so on other platforms an exposure_url key is already gone
         * from it. Example: event search with {"a":1} returns the fixed label text followed by
         * search and {"a":1}.
         */
        public String buildTrackV2(String eventName) {
            if (!BuildConfigReader.isDesktopOs()) {
                getInstance().track(eventName, property);
            }
            return "事件名称：" + eventName + "，属性：" + property.toString();
        }

        /**
         * login, trackInstallation and profileSetOnce reach the manager's private methods. Of the
         * three, only profileSetOnce uses this Builder's property.
         */
        public void login(String loginId) {
            getInstance().login(loginId);
        }

        public void trackInstallation(String eventName) {
            getInstance().trackInstallation(eventName);
        }

        public void profileSetOnce() {
            getInstance().profileSetOnce(property);
        }
    }

    /**
     * Each static helper follows the same steps: fill an AnalyticsProperty object, let Builder
     * serialize it, and send it under the matching AnalyticsConstantV2 name. Fields a helper does
     * not set stay at their defaults, and null ones are dropped.
     */
    public static void feedClick(String click_element_name) {
        AnalyticsProperty.FEED_CLICK feedClick = new AnalyticsProperty.FEED_CLICK();
        feedClick.click_element_name = click_element_name;
        new AnalyticsManager.Builder<>(feedClick).buildTrackV2(AnalyticsConstantV2.FEED_CLICK);
    }

    public static void articleClick(String click_element_name, int click_element_position, String content_title, String tagName) {
        AnalyticsProperty.ARTICLE_CLICK articleClick = new AnalyticsProperty.ARTICLE_CLICK();
        articleClick.click_element_name = click_element_name;
        articleClick.click_element_position = click_element_position;
        articleClick.content_title = content_title;
        articleClick.tag_name = tagName;
        new AnalyticsManager.Builder<>(articleClick).buildTrackV2(AnalyticsConstantV2.ARTICLE_CLICK);
    }

    /**
     * vip_enddate goes through Gson's own Date serialization, not formatDateTime, so its text
     * follows Gson's default date format.
     */
    public static void vipOrder(String vip_projects, Date vip_enddate) {
        AnalyticsProperty.VIP_ORDER vipOrder = new AnalyticsProperty.VIP_ORDER();
        vipOrder.vip_projects = vip_projects;
        vipOrder.vip_enddate = vip_enddate;
        new AnalyticsManager.Builder<>(vipOrder).buildTrackV2(AnalyticsConstantV2.VIP_ORDER);
    }

    public static void vipGift(String to_uid, String vip_projects) {
        AnalyticsProperty.VIP_GIFT vipGift = new AnalyticsProperty.VIP_GIFT();
        vipGift.to_uid = to_uid;
        vipGift.vip_projects = vip_projects;
        new AnalyticsManager.Builder<>(vipGift).buildTrackV2(AnalyticsConstantV2.VIP_GIFT);
    }

    public static void vipAdClick(String ad_type, int ad_frame, int ad_id, String ad_title) {
        AnalyticsProperty.VIP_AD_CLICK vipAdClick = new AnalyticsProperty.VIP_AD_CLICK();
        vipAdClick.ad_type = ad_type;
        vipAdClick.ad_frame = ad_frame;
        vipAdClick.ad_id = ad_id;
        vipAdClick.ad_title = ad_title;
        new AnalyticsManager.Builder<>(vipAdClick).buildTrackV2(AnalyticsConstantV2.VIP_AD_CLICK);
    }

    public static void vipClick(String click_element_name, String vip_type, String vip_projects) {
        AnalyticsProperty.VIP_CLICK vipClick = new AnalyticsProperty.VIP_CLICK();
        vipClick.click_element_name = click_element_name;
        vipClick.vip_type = vip_type;
        vipClick.vip_projects = vip_projects;
        new AnalyticsManager.Builder<>(vipClick).buildTrackV2(AnalyticsConstantV2.VIP_CLICK);
    }

    /**
     * The full activity variant, which the next two overloads delegate to. They pass 0 for the
     * position, and the one-argument form also passes empty strings; these are sent as "" rather
     * than left out.
     */
    public static void appClick(String click_element_name, String activity_id, String activity_name, int click_element_position, String activity_url) {
        AnalyticsProperty.APP_CLICK appClick = new AnalyticsProperty.APP_CLICK();
        appClick.click_element_name = click_element_name;
        appClick.activity_id = activity_id;
        appClick.activity_name = activity_name;
        appClick.click_element_position = click_element_position;
        appClick.activity_url = activity_url;
        new AnalyticsManager.Builder<>(appClick).buildTrackV2(AnalyticsConstantV2.APP_CLICK);
    }

    public static void appClick(String click_element_name, String activity_id, String activity_name, String activity_url) {
        appClick(click_element_name, activity_id, activity_name, 0, activity_url);
    }

    public static void appClick(String click_element_name) {
        appClick(click_element_name, "", "", 0, "");
    }

    /**
     * Three Strings select this content overload, so the second and third arguments land in
     * content_id and content_title. Four Strings instead select the activity overload.
     */
    public static void appClick(String click_element_name, String content_id, String content_title) {
        AnalyticsProperty.APP_CLICK appClick = new AnalyticsProperty.APP_CLICK();
        appClick.click_element_name = click_element_name;
        appClick.content_id = content_id;
        appClick.content_title = content_title;
        new AnalyticsManager.Builder<>(appClick).buildTrackV2(AnalyticsConstantV2.APP_CLICK);
    }

    public static void appClick(String click_element_name, String content_id, String content_title, int click_element_position) {
        AnalyticsProperty.APP_CLICK appClick = new AnalyticsProperty.APP_CLICK();
        appClick.click_element_name = click_element_name;
        appClick.content_id = content_id;
        appClick.content_title = content_title;
        appClick.click_element_position = click_element_position;
        new AnalyticsManager.Builder<>(appClick).buildTrackV2(AnalyticsConstantV2.APP_CLICK);
    }

    /**
     * shoe_brand comes before shoe_name in the parameter list, so swapping them at a call site
     * silently swaps the two fields.
     */
    public static void appClick(String click_element_name, String content_id, String content_title, String shoe_brand, String shoe_name, String tag_name, String purchase_channel) {
        AnalyticsProperty.APP_CLICK appClick = new AnalyticsProperty.APP_CLICK();
        appClick.click_element_name = click_element_name;
        appClick.content_id = content_id;
        appClick.content_title = content_title;
        appClick.shoe_name = shoe_name;
        appClick.shoe_brand = shoe_brand;
        appClick.purchase_channel = purchase_channel;
        appClick.tag_name = tag_name;
        new AnalyticsManager.Builder<>(appClick).buildTrackV2(AnalyticsConstantV2.APP_CLICK);
    }

    /**
     * Sent under JOIN_VIP_CLICK, not APP_CLICK, with only the position where the click happened.
     */
    public static void joinVipClick(String vip_click_position) {
        AnalyticsProperty.JOIN_VIP_CLICK joinVipClick = new AnalyticsProperty.JOIN_VIP_CLICK();
        joinVipClick.vip_click_position = vip_click_position;
        new AnalyticsManager.Builder<>(joinVipClick).buildTrackV2(AnalyticsConstantV2.JOIN_VIP_CLICK);
    }

    /**
     * The activity overload plus click_position and tag_name.
     */
    public static void appClick(String click_element_name, String activity_id, String activity_name, int click_element_position, String activity_url, String click_position, String tag_name) {
        AnalyticsProperty.APP_CLICK appClick = new AnalyticsProperty.APP_CLICK();
        appClick.click_element_name = click_element_name;
        appClick.activity_id = activity_id;
        appClick.activity_name = activity_name;
        appClick.click_element_position = click_element_position;
        appClick.activity_url = activity_url;
        appClick.click_position = click_position;
        appClick.tag_name = tag_name;
        new AnalyticsManager.Builder<>(appClick).buildTrackV2(AnalyticsConstantV2.APP_CLICK);
    }

    /**
     * Two Strings select this overload, so the second argument is click_position, not a content
     * id.
     */
    public static void appClick(String click_element_name, String click_position) {
        AnalyticsProperty.APP_CLICK appClick = new AnalyticsProperty.APP_CLICK();
        appClick.click_element_name = click_element_name;
        appClick.click_position = click_position;
        new AnalyticsManager.Builder<>(appClick).buildTrackV2(AnalyticsConstantV2.APP_CLICK);
    }

    /**
     * STAY_SCREEN is sent only for non-empty content and a positive stayCount. content is matched
     * by substring in the listed order, and the first hit picks the page label. Text containing
     * both TalkDetailActivity and FeedDetailActivity therefore takes the first label. Content that
     * matches none of the names sends nothing.
     */
    public static void trackStayScrreen(String content, int stayCount, String referrer, String ext1) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (stayCount <= 0) {
            return;
        }
        AnalyticsProperty.STAY_SCREEN stayScereen = null;
        if (content.contains("TalkDetailActivity")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "文章详情页", referrer, ext1);
        } else if (content.contains("RecommendFragment")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "社区推荐页", referrer, ext1);
        } else if (content.contains("FollowFragment")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "社区关注页", referrer, ext1);
        } else if (content.contains("RecordDataActivity")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "跑步详情页", referrer, ext1);
        } else if (content.contains("HomeMainFragmentV5")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "APP首页", referrer, ext1);
        } else if (content.contains("HomeTopicFragment")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "社区话题页", referrer, ext1);
        } else if (content.contains("TopicGreatGodActivity")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "话题大神页", referrer, ext1);
        } else if (content.contains("TopicGodHistoryActivity")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "话题大神历史榜单页", referrer, ext1);
        } else if (content.contains("FeedDetailActivity")) {
            stayScereen = new AnalyticsProperty.STAY_SCREEN(stayCount, "动态详情页", referrer, ext1);
        }
        if (stayScereen != null) {
            new AnalyticsManager.Builder<>(stayScereen).buildTrackV2(AnalyticsConstantV2.STAY_SCREEN);
        }
    }

    /**
     * Same as the four-argument form, with ext1 set to "".
     */
    public static void trackStayScrreen(String content, int stayCount, String referrer) {
        trackStayScrreen(content, stayCount, referrer, "");
    }

    /**
     * The event is dropped when content_id is null or empty. Other null strings become "" so that
     * Gson sends them as empty values instead of leaving them out. The sticker slot is always ""
     * and tagName fills the last slot.
     */
    public static void trackStayShare(String content_id, String content_title, String content_tag_names
            , String share_type_value, boolean is_video, String share_source_value, String tagName) {
        if (TextUtils.isEmpty(content_id)) {
            return;
        }
        if (content_title == null) {
            content_title = "";
        }
        if (content_tag_names == null) {
            content_tag_names = "";
        }
        if (share_type_value == null) {
            share_type_value = "";
        }
        if (share_source_value == null) {
            share_source_value = "";
        }

        if (tagName == null) {
            tagName = "";
        }
        AnalyticsProperty.SHARE share = new AnalyticsProperty.SHARE(content_id, content_title, content_tag_names, share_type_value, is_video, share_source_value, "", tagName);
        new AnalyticsManager.Builder<>(share).buildTrackV2(AnalyticsConstantV2.SHARE);
    }

    /**
     * Same checks as trackStayShare, except dataStickerName fills the sticker slot as given, with
     * no null replacement, and the tag slot is "".
     */
    public static void trackStayShare1(String content_id, String content_title, String content_tag_names
            , String share_type_value, boolean is_video, String share_source_value, String dataStickerName) {
        if (TextUtils.isEmpty(content_id)) {
            return;
        }
        if (content_title == null) {
            content_title = "";
        }
        if (content_tag_names == null) {
            content_tag_names = "";
        }
        if (share_type_value == null) {
            share_type_value = "";
        }
        if (share_source_value == null) {
            share_source_value = "";
        }

        AnalyticsProperty.SHARE share = new AnalyticsProperty.SHARE(content_id, content_title, content_tag_names, share_type_value, is_video, share_source_value, dataStickerName, "");
        new AnalyticsManager.Builder<>(share).buildTrackV2(AnalyticsConstantV2.SHARE);
    }

    /**
     * Sends one event of every kind below, in order on the calling thread, each with placeholder
     * values. Every call goes through buildTrackV2, so on a desktop OS none of them is sent.
     */
    public static void createAllSensorsProperty() {
        //1 GET_CODE，根据GET_CODE（其中包含那个页面的code）
        AnalyticsProperty.GET_CODE getCode = new AnalyticsProperty.GET_CODE("", true, "");
        new AnalyticsManager.Builder<>(getCode).buildTrackV2(AnalyticsConstantV2.GET_CODE);
        //2 STAY_SCREEN  页面停留时长
        AnalyticsProperty.STAY_SCREEN stayScrreen = new AnalyticsProperty.STAY_SCREEN(0, "", "", "");
        // Built directly, so the stayCount of 0 is sent even though trackStayScrreen would drop
        // it.
        new AnalyticsManager.Builder<>(stayScrreen).buildTrackV2(AnalyticsConstantV2.STAY_SCREEN);
        //3  feed 列表曝光
        AnalyticsProperty.VIEW_FEEDS viewFeeds = new AnalyticsProperty.VIEW_FEEDS("", 1);
        new AnalyticsManager.Builder<>(viewFeeds).buildTrackV2(AnalyticsConstantV2.VIEW_FEEDS);

        //4 bannerlist_exposure
        AnalyticsProperty.BANNERLIST_EXPOSURE bannerlistExposure = new AnalyticsProperty.BANNERLIST_EXPOSURE("", 1);
        new AnalyticsManager.Builder<>(bannerlistExposure).buildTrackV2(AnalyticsConstantV2.BANNERLIST_EXPOSURE);
        //5
        AnalyticsProperty.REGISTER_SPORTS registerSports = new AnalyticsProperty.REGISTER_SPORTS(false, "", "", "", "");
        new AnalyticsManager.Builder<>(registerSports).buildTrackV2(AnalyticsConstantV2.REGISTER_SPORTS);
        //6
        AnalyticsProperty.FAST_TRACK_CLICK fastTrackClick = new AnalyticsProperty.FAST_TRACK_CLICK("", 0, "", "", "");
        new AnalyticsManager.Builder<>(fastTrackClick).buildTrackV2(AnalyticsConstantV2.FAST_TRACK_CLICK);
        //7
        AnalyticsProperty.AD_IMPRESSIONS adImpressions = new AnalyticsProperty.AD_IMPRESSIONS("0", "", "", 0, "");
        new AnalyticsManager.Builder<>(adImpressions).buildTrackV2(AnalyticsConstantV2.AD_IMPRESSIONS);
        //8
        AnalyticsProperty.AD_CLICK adClick = new AnalyticsProperty.AD_CLICK("0", "", "", 0, "");
        new AnalyticsManager.Builder<>(adClick).buildTrackV2(AnalyticsConstantV2.AD_CLICK);

        //9广场话题安利执行
        AnalyticsProperty.TOPICSQUARE_CLICK topicsquareClick = new AnalyticsProperty.TOPICSQUARE_CLICK(1, 1, "");
        new AnalyticsManager.Builder<>(topicsquareClick).buildTrackV2(AnalyticsConstantV2.TOPICSQUARE_CLICK);

        //10关注
        AnalyticsProperty.FOLLOW follow = new AnalyticsProperty.FOLLOW("");
        new AnalyticsManager.Builder<>(follow).buildTrackV2(AnalyticsConstantV2.FOLLOW);

        //11点赞
        AnalyticsProperty.LIKE like = new AnalyticsProperty.LIKE("", "", "", "", "", "");
        new AnalyticsManager.Builder<>(like).buildTrackV2(AnalyticsConstantV2.LIKE);

        //12评论
        AnalyticsProperty.COMMENT comment = new AnalyticsProperty.COMMENT("", "", "", "", "");
        new AnalyticsManager.Builder<>(comment).buildTrackV2(AnalyticsConstantV2.COMMENT);

        //13发布
        AnalyticsProperty.PUBLISH publish = new AnalyticsProperty.PUBLISH("", false, new ArrayList<String>(), "", "", false, new ArrayList<String>(), false, false, "", "");
        List<String> list = new ArrayList<String>();
        list.add("跑步数据");
        // The same one-item list serves as both topic names and sticker names. The chained calls
        // return the PUBLISH object that is then serialized.
        AnalyticsProperty.PUBLISH publishWithNames = publish.dataTopicName(list).dataStickerName(list);
        new AnalyticsManager.Builder<>(publishWithNames).buildTrackV2(AnalyticsConstantV2.PUBLISH);

        //14分享
        AnalyticsProperty.SHARE share = new AnalyticsProperty.SHARE("", "", "", "");
        new AnalyticsManager.Builder<>(share).buildTrackV2(AnalyticsConstantV2.SHARE);

        //15 跑步结束
        AnalyticsProperty.RUNNING_END end = new AnalyticsProperty.RUNNING_END(
                formatDateTime(System.currentTimeMillis() * 1000), 10, 10, 5.4f, 2, null, 0, "", "", "");
        new AnalyticsManager.Builder<>(end).buildTrackV2(AnalyticsConstantV2.RUNNING_END);

        //16鞋
        AnalyticsProperty.ADD_SHOES addShoes = new AnalyticsProperty.ADD_SHOES("", "", "", "", Float.parseFloat("1.1"));
        new AnalyticsManager.Builder<>(addShoes).buildTrackV2(AnalyticsConstantV2.ADD_SHOES);

        //17
        AnalyticsProperty.BETCLASS_CREATED class_created = new AnalyticsProperty.BETCLASS_CREATED("", false, formatDateTime(System.currentTimeMillis() * 1000), 0, 0, 0, 0.5f);
        new AnalyticsManager.Builder<>(class_created).buildTrackV2(AnalyticsConstantV2.BETCLASS_CREATED);

        //18
        AnalyticsProperty.PLAN_SUCCESS planSuccess = new AnalyticsProperty.PLAN_SUCCESS("");
        new AnalyticsManager.Builder<>(planSuccess).buildTrackV2(AnalyticsConstantV2.PLAN_SUCCESS);

        //19
        AnalyticsProperty.USERPORTRAIT_CLICK clickClick = new AnalyticsProperty.USERPORTRAIT_CLICK("");
        new AnalyticsManager.Builder<>(clickClick).buildTrackV2(AnalyticsConstantV2.USERPORTRAIT_CLICK);
        //20
        AnalyticsProperty.FEED_DETAIL_CLICK feedClick = new AnalyticsProperty.FEED_DETAIL_CLICK("", "");
        new AnalyticsManager.Builder<>(feedClick).buildTrackV2(AnalyticsConstantV2.FEED_DETAIL_CLICK);

        //21
        AnalyticsProperty.FEED_RUNDATA_CLICK feedRundataClick = new AnalyticsProperty.FEED_RUNDATA_CLICK("", "");
        new AnalyticsManager.Builder<>(feedRundataClick).buildTrackV2(AnalyticsConstantV2.FEED_RUNDATA_CLICK);
        //22
        AnalyticsProperty.FEED_TOPIC_CLICK feedTopicClick = new AnalyticsProperty.FEED_TOPIC_CLICK("", "");
        new AnalyticsManager.Builder<>(feedTopicClick).buildTrackV2(AnalyticsConstantV2.FEED_TOPIC_CLICK);

        //23
        new AnalyticsManager.Builder<>().buildTrackV2(AnalyticsConstantV2.REGISTER_SUCCESS_APP);

        //24
        new AnalyticsManager.Builder<>().buildTrackV2("NotoSansCJK_Regular_null");

        //25
        Builder builder = new AnalyticsManager.Builder<>();
        // These readings are taken at send time. Each of the three service events below gets a new
        // Builder, so a key added to one never carries into the next.
        builder.property("battery", AnalyticsUtil.getElectricity());
        builder.property("system_memory", AnalyticsUtil.getTotalMemory());
        builder.property("app_memory", AnalyticsUtil.getRunningMemory());
        builder.buildTrackV2("RUNNING_SERVICE_RESTART");

        //26
        builder = new AnalyticsManager.Builder<>();
        builder.property("battery", AnalyticsUtil.getElectricity());
        builder.property("system_memory", AnalyticsUtil.getTotalMemory());
        builder.property("app_memory", AnalyticsUtil.getRunningMemory());
        builder.buildTrackV2("START_RUNNING_SERVICE_MAIN_PROCESS");
        //27
        builder = new AnalyticsManager.Builder<>();
        builder.property("battery", AnalyticsUtil.getElectricity());
        builder.property("system_memory", AnalyticsUtil.getTotalMemory());
        builder.property("app_memory", AnalyticsUtil.getRunningMemory());
        builder.buildTrackV2("START_RUNNING_SERVICE_OTHER_PROCESS");
        //28 服务端异常处理事件
        new AnalyticsManager.Builder<>().buildTrackV2("ANALYTICS_SERVER_ERROR");
        //29 通用服务端请求异常
        new AnalyticsManager.Builder<>().buildTrackV2("SERVER_ERROR");
        // An APP_CLICK with empty strings and position 0, through the full activity overload.
        appClick("", "", "", 0, "");
        new AnalyticsManager.Builder<>()
                .property("$utm_source", "")//广告系列来源
                .property("$utm_medium", "")//广告系列媒介
                .property("$utm_campaign", "")//广告系列名称
                .property("$url", "")
                .buildTrackV2(AnalyticsConstantV2.APP_START_REFLOW);
        // This SEARCH comes from its no-argument constructor, so each field is set here by hand.
        // The empty result_type list is serialized as [].
        AnalyticsProperty.SEARCH search = new AnalyticsProperty.SEARCH();
        search.is_result = true;
        search.is_success = true;
        search.result_type = new ArrayList<String>();
        search.search_content = "";
        search.search_source = "";
        search.search_position = "";
        new Builder<>(search).buildTrackV2(AnalyticsConstantV2.SEARCH);
        //字体下载事件
        new AnalyticsManager.Builder<>().property("status", "下载成功").buildTrackV2("download_DroidSansFallback");
        AnalyticsProperty.ONECLICK_LOGIN_FAILED oneclick_login_failed = new AnalyticsProperty.ONECLICK_LOGIN_FAILED("上传事件");
        new Builder<>(oneclick_login_failed).buildTrackV2(AnalyticsConstantV2.ONECLICK_LOGIN_FAILED);
    }


    /**
     * Returns the text inside each pair of double quotes, scanning left to right. The lazy .*?
     * stops at the next quote and does not cross a line break. group() includes the quotes, which
     * are stripped after trim, so spaces inside them survive. Example: "x"y"z" gives [x, z],
     * because quotes pair up in order. An unpaired trailing quote adds nothing, and a null msg
     * throws.
     */
    public static List<String> extractMessageByRegular(String msg) {

        List<String> list = new ArrayList<String>();

        Pattern p = Pattern.compile("\"(.*?)\"");

        Matcher m = p.matcher(msg);

        while (m.find()) {
            list.add("" + m.group().trim().replace("\"", ""));
        }
        return list;
    }

    /**
     * Records the flag value "1".
     */
    public static void devMark(String eventName) {
        devMark(eventName, "1");
    }

    /**
     * 开发用的事件
     */
    public static void devMark(String eventName, String value) {
        // eventName becomes a property key, not the event name. For example, devMark("x") tracks
        // dev_mark with {"x":"1"}.
        new AnalyticsManager.Builder<>().property(eventName, value).buildTrackV2(AnalyticsConstantV2.DEV_MARK);
    }


}
