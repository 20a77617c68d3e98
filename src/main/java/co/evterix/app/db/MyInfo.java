/*
 * Keeps the logged-in user's profile and login credentials, stored as DES-encrypted JSON in the
 * app's files directory, with one lazily loaded shared instance. getInstance loads that instance
 * once through getLoginUser. If the file is empty, unreadable or holds no positive uid,
 * getLoginUser returns a placeholder with uid -1. A server response goes to save(String), which
 * calls reset, then parse to fill fields from Model (top-level or nested under data), then save()
 * to write the file and a reduced UserInfo cache entry. The last login key id, phone code and
 * login type live in KeyValueStore, and BindInfoHolder is kept in step with each reset and save.
 */
package co.evterix.app.db;

import android.text.TextUtils;

import co.evterix.app.R;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.MyLevelConfig;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.util.RxJavaPluginUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import app.core.UserManager;
import app.user.cache.UserExtraCache;
import app.user.cache.UserInfoCache;
import app.user.cache.UserLevelManager;
import app.util.AppContextHolder;
import app.util.BindInfoHolder;
import app.util.FileUtils;
import app.util.KeyValueStore;
import app.util.ResourceUtils;
import app.net.util.DesCipher;
import crew.cache.CrewStateStore;

import java.io.File;
import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Transient;

public class MyInfo extends UserInfo implements IMyInfo {
    public static final long serialVersionUID = 1L;
    public int allpo = 0;

    public int allsecond = 0;

    public long allcalorie = 0L;
    public int weight = 0;// 体重
    public int height = 0;// 身高
    public String birthday = "";// 生日:yyyyMMdd
    public String mail = "";
    public String introduction = "";//简介
    public long regtime = 0;// 注册时间
    public long logtime;//最近登录时间
    public String userrunlevel = "";
    public int runDays;//跑步天数
    public int maxContinuousWeeks = 0;//连续跑步周数
    public int maxWeekBadgeId = 0;
    public static final String ISLACKUSERINFO = "ISLACKUSERINFO";
    public static final String USER_KEYID_VALUE = "USER_KEYID_VALUE";
    public static final String USER_LOGIN_TYPE = "USER_LOGIN_TYPE";
    public static final String USER_PHONE_CODE = "USER_PHONE_CODE";
    public static MyInfo instance;
    /**
     * Transient is the afinal sqlite annotation, which fastjson does not read, so cell is still
     * written to and read from the login file.
     */
    @Transient
    public String cell = "";
    public String pwd = "";// 用户密码
    /**
     * Volatile so a thread reading sid without a lock sees the latest value written by parse,
     * reset or setSid.
     */
    public volatile String sid = "";
    public String weibo_uid = "";
    public String weiboToken = "";
    public String weixinopenid = "";
    public String weixinToken = "";
    public String qqopenid = "";
    public String qqToken = "";

    /**
     * fastjson also uses this no-arg constructor while parsing the login file and then overwrites
     * the placeholder nick and uid -1 with the stored values.
     */
    public MyInfo() {
        super();
        nick = ResourceUtils.getString(R.string.priradex_runner);
        uid = -1;
    }

    public MyInfo(int uid, String sid) {
        super(uid);
        this.sid = sid;
    }

    /**
     * The first call reads and decrypts the file on the calling thread while it holds the class
     * lock, and it also registers the result with UserManager. Later calls return the cached
     * object without reading the disk again, so login state must be changed on this same instance,
     * for example through save(String) or logout.
     */
    public static MyInfo getInstance() {
        synchronized (MyInfo.class) {
            if (instance == null) {
                instance = getLoginUser();
                UserManager.setUserInfo(instance);
            }
        }
        return instance;
    }

    /**
     * Resolves to <filesDir>/LoginUserToken.json, the single file that save(), save(String) and
     * logout write.
     */
    public static String getFileName() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "LoginUserToken.json";
    }

    /**
     * Decrypts first and then parses, so any content that fails to decrypt to JSON leaves me null.
     * The fallback nick comes from R.string.yuepao_new rather than the constructor's
     * priradex_runner. Bind info is set for both the real user and the placeholder.
     */
    public static MyInfo getLoginUser() {
        String content = FileUtils.readTextFile(getFileName());
        content = DesCipher.decrypt(content);

        MyInfo me = null;
        if(!TextUtils.isEmpty(content)){
            try {
                me = JSON.parseObject(content, MyInfo.class);
            } catch (Exception e) {
                // The failure is reported but not rethrown, so a corrupt file falls through to the
                // uid -1 placeholder below.
                RxJavaPluginUtils.handleException(e);
            }
        }
        if (me == null || me.getUid() <= 0) {
            me = new MyInfo();
            me.nick = ResourceUtils.getString(R.string.yuepao_new);
            me.uid = -1;
        }
        BindInfoHolder.setBindInfo(me);
        return me;
    }

    /**
     * Left out of the serialized login file because the crew id is read live from CrewStateStore
     * on every call.
     */
    @JSONField(serialize = false)
    public int getMyCrewid() {
        return new CrewStateStore().getState().crewid;
    }

    @Deprecated
    public static boolean isVisitor() {
        // A uid of 0 or below means no logged-in user, which matches the -1 that the placeholder
        // and reset use.
        return MyInfo.getInstance().uid <= 0;
    }

    public static int getMyUid() {
        return MyInfo.getInstance().uid;
    }

    public static boolean isLackUserInfo() {
        // The flag is stored per user: uid 123 reads the key "ISLACKUSERINFO123", and the
        // placeholder reads "ISLACKUSERINFO-1". The default is false.
        return KeyValueStore.getInstance().getBoolean(ISLACKUSERINFO + MyInfo.getInstance().getUid(), false);
    }

    public static void putIsLackUserInfo(boolean isLack) {
        KeyValueStore.getInstance().putBoolean(ISLACKUSERINFO + MyInfo.getInstance().getUid(), isLack);
    }

    /**
     * The phone code is written only when name is non-empty, so an earlier value survives. The key
     * id and login type are overwritten every time, even with null.
     */
    public static void saveLoginInfo(String name, String lastLoginKeyId, String token, String loginType) {
        if(!TextUtils.isEmpty(name)){
            KeyValueStore.getInstance().putString(USER_PHONE_CODE, name);
        }
        KeyValueStore.getInstance().putString(USER_KEYID_VALUE, lastLoginKeyId);
        KeyValueStore.getInstance().putString(USER_LOGIN_TYPE, loginType);
    }

    public long getAllcalorie() {
        return allcalorie;
    }

    public int getAllpo() {
        return allpo;
    }

    public int getAllsecond() {
        return allsecond;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    /**
     * Turns yyyyMMdd into a timestamp string, so "19900512" becomes "1990-05-12 00:00:00". An
     * empty birthday or one of any length other than 8 returns the epoch string.
     */
    public String getBirthdayStr() {
        if (!TextUtils.isEmpty(birthday) && birthday.length() == 8) {
            try {
                return birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8)
                        + " 00:00:00";
            } catch (Exception e) {
                e.printStackTrace();
                return "1970-01-01 00:00:00";
            }
        }
        return "1970-01-01 00:00:00";
    }

    @Override
    public String getCell() {
        return cell;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getIntroduction() {
        return introduction;
    }

    public static String getLastLoginInfoKeyId() {
        // Returns an empty string until saveLoginInfo has stored a key id.
        return KeyValueStore.getInstance().getString(USER_KEYID_VALUE, "");
    }

    public static String getLastLoginInfoPhoneCode() {
        return KeyValueStore.getInstance().getString(USER_PHONE_CODE, "");
    }

    @Override
    public String getLastLoginInfoKeyIdV2() {
        return getLastLoginInfoKeyId();
    }

    @Override
    public String getLastLoginType() {
        // Falls back to "username" when no login type has been saved yet.
        return KeyValueStore.getInstance().getString(USER_LOGIN_TYPE, "username");
    }

    public long getLogtime() {
        return logtime;
    }

    @Override
    public String getMail() {
        return mail;
    }

    @Override
    public int getMaxContinuousWeeks() {
        return maxContinuousWeeks;
    }

    @Override
    public int getMaxWeekBadgeId() {
        return maxWeekBadgeId;
    }

    @Override
    public String getPwd() {
        return pwd;
    }

    @Override
    public String getQqToken() {
        return qqToken;
    }

    @Override
    public String getQqopenid() {
        return qqopenid;
    }

    @Override
    public long getRegtime() {
        return regtime;
    }

    public int getRunDays() {
        return runDays;
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public String getUserrunlevel() {
        return userrunlevel;
    }

    @Override
    public String getWeiboToken() {
        return weiboToken;
    }

    @Override
    public String getWeibo_uid() {
        return weibo_uid;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public String getWeixinToken() {
        return weixinToken;
    }

    @Override
    public String getWeixinopenid() {
        return weixinopenid;
    }

    /**
     * Reads the first four characters as the year, so "19900512" gives 1990. A non-numeric prefix
     * such as "abcd0512" throws NumberFormatException and yields 1970, as does an empty birthday
     * or one of the wrong length.
     */
    public int getYear() {
        if (!TextUtils.isEmpty(birthday) && birthday.length() == 8) {
            try {
                return Integer.valueOf(birthday.substring(0, 4));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 1970;
            }
        }
        return 1970;
    }

    /**
     * The in-memory fields return to placeholder values, and save("") writes an empty file. The
     * next getLoginUser then builds the uid -1 placeholder.
     */
    public void logout() {
        reset();
        save("");
    }

    /**
     * Handles two response shapes: fields at the top level, or nested under data. Values under
     * data win. Empty input changes nothing.
     */
    public void parse(final String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Model model = JSON.parseObject(s, Model.class);
        sid = model.sid;
        Model.User user = model.user;
        Model.Data data = model.data;
        if(data != null && data.user != null){
            user = data.user;
            // The sid falls back to data.sid only when the top-level sid is null; an empty
            // top-level sid is kept as it is.
            if(sid == null){
                sid = model.data.sid;
            }
        }
        if (user != null) {
            uid = Integer.valueOf(user.uid);
            vipMemberState = user.vipMemberState;
            verType = Integer.valueOf(user.verType);
            // String.valueOf on a null String returns the text "null", so a response without nick
            // or faceurl stores "null" instead of an empty value.
            nick = String.valueOf(user.nick);
            gender = Integer.valueOf(user.gender);
            faceurl = String.valueOf(user.faceurl);
            runDays = user.runDays;
            maxContinuousWeeks = user.maxContinuousWeeks;
            maxWeekBadgeId = user.maxWeekBadgeId;
            introduction = user.introduction == null ? "" : user.introduction;
            birthday = user.birthday;
            userrunlevel = user.userrunlevel;
            allpo = user.allpo;
            allmeter = user.allmeter;
            allsecond = user.allsecond;
            allcalorie = user.allcalorie;
            
            weight = user.weight;
            height = user.height;
            regtime = user.regtime;
            logtime = user.logtime;
            // runnerlevel is turned into a level-name string resource, and the config is set up
            // with that name and the time the level was achieved.
            MyLevelConfig.newInstance().init(user.runnerlevel, user.userrunlevelachievedtime, ResourceUtils.getString(new UserLevelManager().getLevelNameResId(user.runnerlevel)));
        }
        Model.Mailinfo mailinfo = model.mailinfo;
        if (mailinfo != null) {
            mail = mailinfo.mail;
        }
        // When both shapes carry mail, the nested one overwrites the top-level value just
        // assigned. Cell works the same way below.
        if (model.data != null && model.data.mailinfo != null) {
            mail = model.data.mailinfo.mail;
        }
        Model.Cellinfo cellinfo = model.cellinfo;
        if (cellinfo != null) {
            cell = cellinfo.cell;
        }
        if (model.data != null && model.data.cellinfo != null) {
            cell = model.data.cellinfo.cell;
        }
        // For qq, weixin and weibo the nested block is chosen before any field is assigned. If
        // neither block exists, the fields keep the empty strings reset gave them.
        Model.Qqinfo qqinfo = model.qqinfo;
        if (model.data != null && model.data.qqinfo != null) {
            qqinfo = model.data.qqinfo;
        }
        if (qqinfo != null) {
            qqopenid = qqinfo.openid;
            qqToken = qqinfo.token;
        }
        Model.Weixininfo weixininfo = model.weixininfo;
        if (model.data != null && model.data.weixininfo != null) {
            weixininfo = model.data.weixininfo;
        }
        if (weixininfo != null) {
            weixinopenid = weixininfo.openid;
            weixinToken = weixininfo.token;
        }
        Model.Weiboinfo weiboinfo = model.weiboinfo;
        if (model.data != null && model.data.weiboinfo != null) {
            weiboinfo = model.data.weiboinfo;
        }
        if (weiboinfo != null) {
            weibo_uid = weiboinfo.weibo_uid;
            weiboToken = weiboinfo.token;
        }
    }

    @Override
    public void save(final String s) {
        reset();
        if (TextUtils.isEmpty(s)) {
            FileUtils.writeText(getFileName(), "");
        } else {
            parse(s);
            save();
            UserExtra userExtra = UserExtra.valueOf(s);
            UserExtraCache cache = new UserExtraCache();
            cache.saveUserExtra(userExtra);
        }
        if(uid > 0){
            BindInfoHolder.setBindInfo(this);
        }else{
            BindInfoHolder.clearBindInfo();
        }
    }

    @Override
    public void saveLoginInfoV2(String name, String lastLoginKeyId, String token, String loginType) {
        saveLoginInfo(name,lastLoginKeyId,token,loginType);
    }

    /**
     * Returns identity, credentials, nick, birthday and similar fields to the placeholder state,
     * and clears bind info. Counters such as allpo, allsecond, weight, height and introduction are
     * not touched here, so they keep their values until parse assigns them.
     */
    private void reset() {
        mail = "";
        cell = "";
        pwd = "";
        sid = "";
        weibo_uid = "";
        weiboToken = "";
        weixinopenid = "";
        weixinToken = "";
        qqopenid = "";
        qqToken = "";
        runDays = 0;
        verType = 0;
        uid = -1;
        faceurl = "";
        nick = ResourceUtils.getString(R.string.priradex_runner);
        birthday = "";
        remark = "";
        gender = 0;
        userrunlevel = "";
        vipMemberState = 0;
        BindInfoHolder.clearBindInfo();
    }

    @Override
    public void save() {
        // Serializes the whole object, credentials and tokens included, through fastjson, and
        // encrypts the result before writing it.
        FileUtils.writeText(getFileName(), DesCipher.encrypt(JSON.toJSONString(this)));
        // 同时更新粗略信息
        UserInfo userInfo = new UserInfo();
        userInfo.uid = getUid();
        userInfo.nick = getNick();
        userInfo.remark = getRemark();
        userInfo.faceurl = getFaceurl();
        userInfo.gender = getGender();
        userInfo.verType = getVerType();
        userInfo.verContent = getVerContent();
        userInfo.vipMemberState = getVipMemberState();
        UserInfoCache userInfoCache = new UserInfoCache();
        userInfoCache.saveUserInfo(userInfo);
    }

    public void setAllcalorie(long allcalorie) {
        this.allcalorie = allcalorie;
    }

    public void setAllpo(int allpo) {
        this.allpo = allpo;
    }

    public void setAllsecond(int allsecond) {
        this.allsecond = allsecond;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLogtime(long logtime) {
        this.logtime = logtime;
    }

    @Override
    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMaxContinuousWeeks(int maxContinuousWeeks) {
        this.maxContinuousWeeks = maxContinuousWeeks;
    }

    public void setMaxWeekBadgeId(int maxWeekBadgeId) {
        this.maxWeekBadgeId = maxWeekBadgeId;
    }

    @Override
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public void setQqToken(String qqToken) {
        this.qqToken = qqToken;
    }

    @Override
    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public void setRegtime(long regtime) {
        this.regtime = regtime;
    }

    public void setRunDays(int runDays) {
        this.runDays = runDays;
    }

    @Override
    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUserrunlevel(String userrunlevel) {
        this.userrunlevel = userrunlevel;
    }

    @Override
    public void setWeiboToken(String weiboToken) {
        this.weiboToken = weiboToken;
    }

    @Override
    public void setWeibo_uid(String weiboUid) {
        weibo_uid = weiboUid;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public void setWeixinToken(String weixinToken) {
        this.weixinToken = weixinToken;
    }

    @Override
    public void setWeixinopenid(String weixinopenid) {
        this.weixinopenid = weixinopenid;
    }

    @Override
    public void update(String s) {
        final Model.User user = JSON.parseObject(s, Model.class).user;
        vipMemberState = user.vipMemberState;
        uid = Integer.valueOf(user.uid);
        verType = Integer.valueOf(user.verType);
        nick = String.valueOf(user.nick);
        birthday = String.valueOf(user.birthday);
        gender = Integer.valueOf(user.gender);
        faceurl = String.valueOf(user.faceurl);
        runDays = user.runDays;
        introduction = user.introduction == null ? "" : user.introduction;
        height = user.height;
        weight = user.weight;
        save();
    }

    /**
     * fastjson target for server responses. It mirrors both the flat shape and the data-nested
     * shape that parse reconciles.
     */
    public static class Model implements Serializable {
        public Object huaweiinfo;
        public User user;
        public Data data;
        public String sid;
        public Mailinfo mailinfo;
        public Cellinfo cellinfo;
        public Qqinfo qqinfo;
        public Weixininfo weixininfo;
        public Weiboinfo weiboinfo;

        public String msg;
        public String lasttime;
        public String ret;
        public Suuntozhinfo suuntozhinfo;

        public static class Suuntozhinfo implements Serializable {
            public String openid;
            public String token;
            public String refresh_token;
        }

        public static class User implements Serializable {
            public int verType;
            public String mail;
            public String nick;
            public int vipMemberState;
            public String faceurl;
            public String headerurl;
            public String userrunlevel;
            public int gender;

            public String birthday;
            public String province;
            public String city;
            public int weight;
            public int height;
            public long regtime;//用户注册时间
            public String introduction = "";//签名
            /**
             * Passed both to UserLevelManager to look up the level name resource and to
             * MyLevelConfig.
             */
            public String runnerlevel;//跑者身份id
            public int allzpo;
            public long allcalorie;
            public int allpo;
            public int allmeter;
            public int allsecond;
            public int uid;
            public long logtime;//最近登录时间
            public int maxContinuousWeeks = 0;//连续跑步周数
            public int maxWeekBadgeId = 0;
            public long userrunlevelachievedtime;//跑者身份达成时间
            public int runDays;//跑步天数
        }

        public static class Mailinfo implements Serializable {
            public String mail;
        }

        public static class Cellinfo implements Serializable {
            public String cell;
        }

        /**
         * openid and token are copied into qqopenid and qqToken; the weixin and weibo blocks map
         * the same way.
         */
        public static class Qqinfo implements Serializable {
            public String openid;
            public String token;
        }

        public static class Weixininfo implements Serializable {
            public String openid;
            public String token;
        }

        public static class Weiboinfo implements Serializable {
            public String weibo_uid;
            public String token;
            public String expire_time;
        }

        /**
         * The nested variant of the response. parse prefers each of its non-null entries over the
         * top-level one, and uses its sid only when the top-level sid is null.
         */
        public static class Data implements Serializable {
            public Mailinfo mailinfo;
            public Cellinfo cellinfo;
            public User user;
            public String sid;
            public Qqinfo qqinfo;
            public Weixininfo weixininfo;
            public Weiboinfo weiboinfo;
        }
    }
}
