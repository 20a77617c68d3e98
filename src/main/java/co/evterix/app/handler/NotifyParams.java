/*
 * Holds server-driven notification settings keyed by numeric ids, each with a start time, an end
 * time and a typed payload. A single lazily created instance is first filled from the JSON last
 * saved in KeyValueStore. update then fetches a fresh list on a thread pool, parses it, saves it
 * and posts events. parse fills two SparseArrays: params with typed Notify objects and mJsonMap
 * with the raw JSON entries. Typed getters go through get, which hides entries outside their time
 * window, while getNotify rebuilds a payload from the raw JSON on demand.
 */
package co.evterix.app.handler;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import app.core.UserManager;
import app.net.api.NotifyApi;
import app.api.misc.NotifyApiImpl;
import app.util.box.MessageUpdateEvent;
import app.http.gson.GsonFactory;
import app.rx.SafeSubscriber;
import app.util.KeyValueStore;
import app.util.ThreadPoolManager;

import co.evterix.app.eventbus.NotifyParamsUpdateEvent;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyParams {
    /**
     * Each constant is an ntf_id value from the server list. parse picks the payload class by
     * matching it, and ids with no case there keep a null param.
     */
    public static final int EASTER_EGG = 2001;
    public static final int MENU_RUN_START = 2002;
    public static final int MARATHON = 1010;
    public static final int ADVERT_RUN_FINISH = 2004;
    public static final int CHALLENGE_NEW = 1060;
    public static final int FILTER_IMAGE = 1040;
    public static final int VOICE_TYPE = 1050;
    public static final int MUSIC_NEW = 1080;
    public static final int BADGES_NEW = 1030;
    public static final int RECORD_SHARE_COPYWRITING = 1090;
    public static final int MISSION_POINT_ROLE = 1000001;
    public static final int BRAND_NEW = 9000;
    public static final int FINAL_PARAMS = 666666;
    public static final int RECORD_PATH_COLOR = 6000;
    public static final int HOME_SUBJECT_LIST = 7000;
    public static final int RECORD_DEFAULT_MAP_STYLE = 8002;
    public static final int RECORD_CUSTOM_MAP_STYLE = 8003;
    public static final int GOOGLE_KEY = 10888;
    public static final int HOME_BOTTOM_ICONS = 8001;
    public static final int SEARCH_EASTER_EGG = 12000;
    public static final int SPECTIAL_USER = 13003;
    public static final int PAY_DISCOUNT = 13001;
    public static final int RUNNER_UNIVERSITY = 13004;
    public static final int EVENT_ARTICLE = 13006;
    public static final int CREW_LEAGUE = 13005;
    public static final int WEEKLY_REPORTV3 = 202016;
    public static final int RUN_VOLUME_TEXT = 13007;
    public static final int POINT_SWITCH = 13008;


    /**
     * Shared instance, created by getInstance on its first call.
     */
    public static NotifyParams mInstance;
    /**
     * Typed entries keyed by ntf_id. They are replaced whenever parse sees a data array, and get
     * reads them under the instance lock.
     */
    public SparseArray<Notify> params = new SparseArray();
    public NotifyApi otherRepository;
    /**
     * Raw JSON entry per ntf_id. parse and putNotifyJson overwrite entries but never clear them,
     * so ids from earlier lists stay readable through getNotify.
     */
    public SparseArray<JSONObject> mJsonMap = new SparseArray();

    public static NotifyParams getInstance() {
        if (mInstance == null) {
            // Creation happens under the class lock. The cached list is parsed at once so typed
            // getters have data before any network update. A cached string that fails to parse
            // leaves the instance empty.
            synchronized (NotifyParams.class) {
                mInstance = new NotifyParams();
                String jsonStr = KeyValueStore.getInstance().getString("GlobalNotifyList", null);
                if (jsonStr != null){
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        mInstance.parse(json);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the openStaticStopRecord2 flag of the FINAL_PARAMS entry. Returns 0 when that entry
     * is missing, outside its time window or has no payload.
     */
    public static int isOpenStaticStopRecord() {
        int isOpen = 0;
        Notify<FinalParams> finalParamsNotify = getInstance().getFinalParams();
        if (finalParamsNotify != null && finalParamsNotify.param != null) {
            isOpen = finalParamsNotify.param.openStaticStopRecord2;
        }
        return isOpen;
    }


    /**
     * Posted after every parse, including when the JSON has no data key, so subscribers re-read
     * through the getters.
     */
    private void notifyDataChange() {
        EventBus.getDefault().post(new NotifyParamsUpdateEvent());
    }

    /**
     * Runs under the instance lock, so a parse on the update thread never interleaves with reads
     * through get. Without a data key nothing is cleared and only the change event is posted.
     */
    private synchronized void parse(JSONObject json)  {
        if (json.has("data")) {
            // params is emptied first, so ids missing from the new list disappear from the typed
            // getters.
            params.clear();
            JSONArray dataArray = json.optJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    //这里会遇到数据格式错误的情况导致crash，直接跳过，不影响全局
                    JSONObject object = dataArray.optJSONObject(i);
                    // A non-object element leaves object null; the resulting exception is caught
                    // below and skips only that entry. Missing fields read as 0 or an empty
                    // string.
                    int id = object.optInt("ntf_id");
                    long startTime = object.optLong("ntf_starttime");
                    long endTime = object.optLong("ntf_endtime");
                    String param = object.optString("ntf_param");

                    // The raw entry is kept even when its payload fails to parse below.
                    mJsonMap.put(id, object);

                    Notify notify = new Notify();

                    notify.id = id;
                    notify.startTime = startTime;
                    notify.endTime = endTime;

                    // An empty ntf_param still stores a Notify, with a null param, so get can
                    // return an entry whose param is null.
                    if (TextUtils.isEmpty(param)) {
                        params.put(id, notify);
                        continue;
                    }
                    // Most payloads go through fastjson. HOME_SUBJECT_LIST and PAY_DISCOUNT use
                    // Gson with a TypeToken so the list element type is kept. Ids with no case,
                    // such as FILTER_IMAGE, are stored with a null param.
                    switch (id) {
                        case EASTER_EGG:
                            notify.param = JSON.parseObject(param, EasterEgg.class);
                            break;

                        case MENU_RUN_START:
                            notify.param = JSON.parseObject(param, MenuRunStart.class);
                            break;


                        case MARATHON:
                            notify.param = JSON.parseObject(param, MarathonCount.class);
                            break;

                        case ADVERT_RUN_FINISH:
                            notify.param = JSON.parseObject(param, AdvertRunFinish.class);
                            break;

                        case CHALLENGE_NEW:
                            notify.param = JSON.parseObject(param, ChallengeOnline.class);
                            break;

                        case MUSIC_NEW:
                            notify.param = JSON.parseObject(param, MusicOnline.class);
                            break;

                        case RECORD_SHARE_COPYWRITING:
                            notify.param = JSON.parseObject(param, ShareCopywriting.class);
                            break;

                        case BRAND_NEW: {
                            notify.param = JSON.parseObject(param, BrandNew.class);
                        }
                        break;
                        case RECORD_PATH_COLOR:
                            notify.param = JSON.parseObject(param, RecordPathColor.class);
                            break;
                        case HOME_SUBJECT_LIST:
                            // Gson maps subject_id and subject_name through the SerializedName
                            // annotations on Subject.
                            notify.param = new Gson().fromJson(param, new TypeToken<List<Subject>>() {
                            }.getType());
                            break;
                        case WEEKLY_REPORTV3: {
                            notify.param = JSON.parseObject(param, Weeklyreportv3.class);
                        }
                        break;

                        case FINAL_PARAMS:
                            // Logs both the raw string and the parsed result, re-serialized with
                            // Gson, to standard output.
                            System.out.println("parse FINAL_PARAMS, string=" + param);
                            notify.param = JSON.parseObject(param, FinalParams.class);
                            System.out.println("parse FINAL_PARAMS, result=" + new Gson().toJson(notify.param));
                            break;
                        case RECORD_DEFAULT_MAP_STYLE:
                            notify.param = JSON.parseObject(param, MapStyle.class);
                            break;
                        case RECORD_CUSTOM_MAP_STYLE:
                            // This id and HOME_BOTTOM_ICONS, SEARCH_EASTER_EGG, EVENT_ARTICLE and
                            // RUN_VOLUME_TEXT carry JSON arrays and parse into lists.
                            notify.param = JSON.parseArray(param, MapStyle.class);
                            break;
                        case GOOGLE_KEY:
                            notify.param = JSON.parseObject(param, GoogleKey.class);
                            break;
                        case HOME_BOTTOM_ICONS:
                            notify.param = JSON.parseArray(param, HomeBottomIcon.class);
                            break;
                        case SEARCH_EASTER_EGG:
                            notify.param = JSON.parseArray(param, SearchEasterEgg.class);
                            break;

                        case SPECTIAL_USER:
                            notify.param = JSON.parseObject(param, SpecialUsers.class);
                            break;

                        case PAY_DISCOUNT:
                            notify.param = new Gson().fromJson(param, new TypeToken<List<PayDiscount>>() {
                            }.getType());
                            break;

                        case RUNNER_UNIVERSITY:
                            notify.param = JSON.parseObject(param, RunnerUniversity.class);
                            break;

                        case CREW_LEAGUE:
                            notify.param = JSON.parseObject(param, CrewLeague.class);
                            break;
                        case EVENT_ARTICLE:
                            notify.param = JSON.parseArray(param, AnalyticsEventLabel.class);
                            break;
                        case RUN_VOLUME_TEXT:
                            notify.param = JSON.parseArray(param, RunVolumeText.class);
                            break;
                        case POINT_SWITCH:
                            notify.param = JSON.parseObject(param, PointSwitch.class);
                            break;
                    }
                    // When a payload throws while parsing, this put is skipped, and because params
                    // was cleared the id is absent until the next parse.
                    params.put(id, notify);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        notifyDataChange();
    }

    /**
     * Returns the entry only while now, in epoch seconds, lies strictly between startTime and
     * endTime. Example: with start 1000 and end 2000, it returns null at 1000 or 2000 and the
     * entry at 1500. An entry without ntf_endtime has endTime 0 and is never returned. The result
     * is an unchecked cast to the caller's T.
     */
    public synchronized <T> Notify<T> get(int paramsId) {
        long now = System.currentTimeMillis() / 1000;
        Notify notify = params.get(paramsId);
        if (notify == null) {
            return null;
        }
        if (now > notify.startTime && now < notify.endTime) {
            return notify;
        } else {
            return null;
        }

    }

    /**
     * Thin typed wrapper. Like the wrappers below, it returns null when the entry is absent or out
     * of its window.
     */
    public Notify<MusicOnline> getMusicOnline() {
        return get(MUSIC_NEW);
    }

    public Notify<AdvertRunFinish> getAdvertRunFinish() {
        return get(ADVERT_RUN_FINISH);
    }

    public Notify<MenuRunStart> getMenuRunStart() {
        return get(MENU_RUN_START);
    }

    public Notify<MarathonCount> getMarathonCount() {
        return get(MARATHON);
    }

    public Notify<ChallengeOnline> getNewChallengeParams() {
        return get(CHALLENGE_NEW);
    }

    /**
     * The current time is already checked by get. The given time must also fall strictly inside
     * the same window, in the same unit as startTime and endTime.
     */
    public RecordPathColor getRecordPathColor(long time) {
        Notify<RecordPathColor> challengeNotify = get(RECORD_PATH_COLOR);
        if (challengeNotify == null || challengeNotify.param == null) {
            return null;
        }
        if (time > challengeNotify.startTime && time < challengeNotify.endTime) {
            return challengeNotify.param;
        }
        return null;
    }

    /**
     * Same double window check as getRecordPathColor, but only the text field is returned.
     */
    public String getShareCopywriting(long time) {
        Notify<ShareCopywriting> challengeNotify = get(RECORD_SHARE_COPYWRITING);
        if (challengeNotify == null || challengeNotify.param == null) {
            return null;
        }
        if (time > challengeNotify.startTime && time < challengeNotify.endTime) {
            return challengeNotify.param.text;
        }
        return null;
    }


    public Notify<EasterEgg> getEasterEgg() {
        return get(EASTER_EGG);
    }

    public Notify<FinalParams> getFinalParams() {
        return get(FINAL_PARAMS);
    }

    /**
     * Falls back to a new FinalParams, with its field defaults, when the entry is absent or
     * outside its window. A present entry with an empty ntf_param yields null instead. Also logs
     * the payload as JSON.
     */
    public FinalParams getFinalParams2() {
        Notify<FinalParams> finalParamsNotify = get(FINAL_PARAMS);
        if (finalParamsNotify == null) {
            return new FinalParams();
        }
        System.out.println("notify.param=" + new Gson().toJson(finalParamsNotify.param));
        return finalParamsNotify.param;
    }

    /**
     * Same fallback pattern: a new BrandNew with its default brandName when the entry is absent or
     * out of window.
     */
    public BrandNew getBrandNew() {
        Notify<BrandNew> brandNewNotify = get(BRAND_NEW);
        if (brandNewNotify == null) {
            return new BrandNew();
        }
        return brandNewNotify.param;
    }

    /**
     * Empty list when the entry is absent; a present entry's param is returned as it is.
     */
    public List<Subject> getHomeSubjects() {
        Notify<List<Subject>> notify = get(HOME_SUBJECT_LIST);
        if (notify == null) {
            return new ArrayList<>();
        }
        return notify.param;
    }

    /**
     * No fallback here: returns null when the entry is absent, out of window or without payload.
     * getCustomMapStyleList behaves the same way.
     */
    public MapStyle getDefaultMapStyle() {
        Notify<MapStyle> notify = get(RECORD_DEFAULT_MAP_STYLE);
        if (notify != null) {
            return notify.param;
        }
        return null;
    }

    public List<MapStyle> getCustomMapStyleList() {
        Notify<List<MapStyle>> notify = get(RECORD_CUSTOM_MAP_STYLE);
        if (notify != null) {
            return notify.param;
        }
        return null;
    }


    /**
     * The empty-list fallback covers only an absent entry; a null param passes through.
     */
    public List<HomeBottomIcon> getHomeBottomIcons() {
        Notify<List<HomeBottomIcon>> notify = get(HOME_BOTTOM_ICONS);
        if (notify == null)
            return new ArrayList<>();
        return notify.param;
    }


    /**
     * Reads more_cmb from the FINAL_PARAMS payload, or null when the entry or its payload is
     * missing.
     */
    public CmbMore getCmbParams() {
        Notify<FinalParams> finalParamsNotify = getFinalParams();
        if (finalParamsNotify != null && finalParamsNotify.param != null) {
            return finalParamsNotify.param.more_cmb;
        }
        return null;
    }


    public List<SearchEasterEgg> getSearchEasterEgg() {
        Notify<List<SearchEasterEgg>> notify = get(SEARCH_EASTER_EGG);
        if (notify == null)
            return new ArrayList<>();
        return notify.param;
    }

    /**
     * Unlike the other list getters, it also guards a null param, so it never returns null.
     */
    public List<PayDiscount> getPayDiscounts() {
        Notify<List<PayDiscount>> notify = get(PAY_DISCOUNT);
        if (notify == null)
            return new ArrayList<>();
        if (notify.param == null) {
            return new ArrayList<>();
        }
        return notify.param;
    }

    public Notify<Weeklyreportv3> getWeeklyreportv3() {
        return get(WEEKLY_REPORTV3);
    }

    /**
     * One notification entry: the ntf_id, the parsed payload and the validity window that get
     * compares against epoch seconds.
     */
    public static class Notify<T> {
        public int id;

        public T param;

        public long startTime;

        public long endTime;
    }

    /**
     * Rebuilds the entry from the raw JSON on every call, parsing ntf_param into the requested
     * class with the shared Gson factory. No time window is checked, so expired entries are
     * returned too. Works for ids that parse has no case for and for JSON stored by putNotifyJson.
     */
    public synchronized <T> Notify<T> getNotify(int id, Class<T> tClass) {
        JSONObject object = mJsonMap.get(id);
        if (object != null) {
            String param = object.optString("ntf_param");
            Notify notify = new Notify();
            notify.id = object.optInt("ntf_id");
            notify.startTime = object.optLong("ntf_starttime");
            notify.endTime = object.optLong("ntf_endtime");
            notify.param = GsonFactory.createGson().fromJson(param, tClass);
            return notify;
        }
        return null;
    }

    /**
     * Null when no raw entry exists or the payload parses to null. A malformed payload makes Gson
     * throw to the caller.
     */
    public <T> T getNotifyParam(int id, Class<T> tClass) {
        Notify<T> notify = getNotify(id, tClass);
        if (notify != null && notify.param != null) {
            return notify.param;
        }
        return null;
    }

    /**
     * Non-forced refresh with no completion task.
     */
    public void update(boolean auto) {
        update(auto, null);
    }

    /**
     * When auto is false, a call within 15 minutes of the last stored request time returns early.
     * Math.abs also throttles if the clock moved backward. With auto true, the request is always
     * made.
     */
    public void update(boolean auto, final Runnable uiTask) {
        final KeyValueStore sp = KeyValueStore.getInstance();
        final long lastUpdate = sp.getLong("GlobalNotifyParamsLastUpdateTime", 0l);
        final long now = System.currentTimeMillis();
        // 非强制更新时，15分钟内不重复请求
        if (!auto && (Math.abs(now - lastUpdate) < 15 * 60 * 1000)) {
            return;
        }
        // The timestamp is saved before the request is made, so a request that fails still blocks
        // non-forced retries for 15 minutes.
        sp.putLong("GlobalNotifyParamsLastUpdateTime", now);

        // A new API client is built on each call from the current user info.
        otherRepository =new NotifyApiImpl(UserManager.getUserInfo(),null);
        otherRepository
                .getNotifyList()
                .subscribeOn(Schedulers.from(ThreadPoolManager.getInstance().getThreadPool()))
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject json) {
                        // parse runs on the thread-pool thread and holds the instance lock. The
                        // JSON is saved only afterwards, so the next cold start's getInstance
                        // reloads this list.
                        parse(json);
                        sp.putString("GlobalNotifyList", json.toString());
                        //发个事件
                        EventBus.getDefault().post(new MessageUpdateEvent(100));
                        // uiTask runs only from onNext, after parsing and saving, and only on the
                        // main looper.
                        if (uiTask != null) {
                            // uiTask is posted to the main thread.
                            new Handler(Looper.getMainLooper()).post(uiTask);
                        }
                    }
                });

    }


    /**
     * Stores raw JSON for getNotify only. params and the typed getters are unaffected, and a later
     * parse with the same id replaces the entry.
     */
    public synchronized void putNotifyJson(int id, JSONObject object) {
        mJsonMap.put(id, object);
    }

    /**
     * Payload for ADVERT_RUN_FINISH, filled by field name from the ntf_param JSON.
     */
    public static class AdvertRunFinish implements Serializable {
        public String img;
        public String url;
        public String id;

    }

    public static class MarathonCount implements Serializable {

        public String marathon_count;


    }

    public static class MenuRunStart implements Serializable {

        public String startrun;
        public String running;
        public String startrun_new;
        public String startrun_link;
        public String running_new;


    }

    public static class EasterEgg implements Serializable {

        public String url;
        public String period;
        public String anchorX;
        public String anchorY;
        public String md5;
    }

    /**
     * Payload for SPECTIAL_USER.
     */
    static public class SpecialUsers implements Serializable {
        public List<Integer> customerService = new ArrayList<>();

        /**
         * Guards against JSON that sets customerService to null, which replaces the empty list
         * from the initializer.
         */
        public List<Integer> getCustomerServices() {
            if (customerService == null) {
                return new ArrayList<>();
            }
            return customerService;
        }

    }


    public static class HomeBottomIcon {
        public String press;
        public String normal;
        public String pressColor;
        public String normalColor;
    }

    /**
     * getBrandNew returns this default brandName when no entry is active, and fields absent from
     * the JSON also keep their defaults.
     */
    public static class BrandNew implements Serializable {

        public String brandName = "阿迪会员";


        public long lastTime;
    }

    public static class Weeklyreportv3 implements Serializable {

        public String title;
        public String url;
    }

    /**
     * Payload for both map style ids: a single object for RECORD_DEFAULT_MAP_STYLE and a list for
     * RECORD_CUSTOM_MAP_STYLE.
     */
    public static class MapStyle {
        public String id;
        public String name;
        public String md5;
        public String styleDownloadUrl;
        public int showOrder;
        public String coverUrl;
        public int upTime;
        public int downTime;
    }

    /**
     * Payload for FINAL_PARAMS. Fields with initializers, such as showFloatingWindow and the wx
     * fields set to 1, keep those values when the JSON omits them and in the fallback instance
     * from getFinalParams2.
     */
    public static class FinalParams implements Serializable {
        public boolean isUnionPayEnabled;
        public String user_point_index_url;
        public List<String> square_order;
        public String weather_click_url;
        public String marathon_count;
        public String urlRewriteRules;
        public String sssss;
        public int sssssDayCount;
        public String onlineMarathonUrl;
        public int limitRegisterCount;
        public String track_open_city;
        public int jiepai;
        public int paodong;
        public int driftingClose;
        public int openBodyFatScale;
        /**
         * Nested objects parsed from the same payload; getCmbParams reads more_cmb.
         */
        public UaRunChallenge uaRunChallenge;
        public CmbMore more_cmb;
        public String priradexStatisticsHost;

        public int useNetworkLocation;

        public String landscape_url;
        public String publisherGuideUrl;
        public String publisherGuideIconUrl;


        public int openStepFrequencyCheck;

        public int openWatchHuawei2;

        public int openWatchSmith;
        public String online_marathon_url;

        /**
         * isOpenStaticStopRecord reads this field and returns 0 when no entry is active.
         */
        public int openStaticStopRecord2;
        public int showFeedTopicTab;
        public int showFeedPinterestTab;
        public int showFloatingWindow = 1;
        public int openWatchUARun;
        public String openWatchSuuntoZH;
        public int showDynamicTrajectory;
        public String limitAccountUseSuperDev;
        public int openPedometerOptimize;
        public int unUseAboutReactNative;
        public int showSuuntoAutoSync;
        public int topicInfoLastFid;
        public long tencentSplashAdvertBeginTime;
        public long tencentSplashAdvertEndTime;
        public String closeLockWhiteList2;

        public int showAIShoe = 0;

        public int wxBetRunPay = 1;
        public int wxOnMLSPay = 1;
        public int wxCharge = 1;

        public int nearFeed = 1;
        public int betShareNearbyFeed = 1;

        public int openWatchJtour = 0;

        public int matchLiveVoiceSupportRaceId;

        public int hotFeedAdPositionInterval;
    }

    public static class ShareCopywriting implements Serializable {

        public String text;

    }


    public static class RecordPathColor implements Serializable {
        public String icon;
        public String startColor;
        public String centerColor;
        public String endColor;


    }

    public static class UaRunChallenge implements Serializable {

        public String url;
        public String title;
    }

    public static class CmbMore implements Serializable {

        public String url;
        public String title;
    }

    /**
     * Payload for CHALLENGE_NEW with no fields, so only the entry's presence and time window carry
     * information.
     */
    public static class ChallengeOnline implements Serializable {


    }

    /**
     * Payload for MUSIC_NEW. datas starts empty, so it stays non-null unless the JSON sets it to
     * null.
     */
    public static class MusicOnline implements Serializable {

        public List<Music> datas = new ArrayList();
        public String banner_url;
        public String banner_link;

        public class Music implements Serializable {
            public String package_name;
            public String name;
            public String link;
            public String uri;
            public int type;
            public int sort;
        }
    }

    public static class SearchEasterEgg implements Serializable {

        public String keyword;
        public String url;


    }

    public static class GoogleKey {
        public String google_key;
    }

    /**
     * List element for PAY_DISCOUNT, parsed with Gson. Its own startTime and endTime come from the
     * JSON only, because get checks only the outer entry's window.
     */
    public static class PayDiscount implements Serializable {
        public String type;
        public long startTime;
        public long endTime;
        public String url;
        public String title;
    }

    public static class RunnerUniversity implements Serializable {

        public String url;
        public String title;
    }

    public static class CrewLeague implements Serializable {
        public String url;
        public String title;
    }

    public static class AnalyticsEventLabel implements Serializable {
        public String labelId;
        public String labelName;
    }

    /**
     * List element for RUN_VOLUME_TEXT.
     */
    public static class RunVolumeText implements Serializable {
        public int level;
        public List<String> text;
        public List<Integer> period;
    }

    /**
     * Payload for POINT_SWITCH, parsed by fastjson.
     */
    public static class PointSwitch {
        public boolean turnOff;
    }
}
