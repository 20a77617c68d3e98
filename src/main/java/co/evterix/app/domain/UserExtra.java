/*
 * A user's running totals (count, meters, seconds, calories), location, avatar and last run time,
 * stored in the "UserExtra20190417" table. Instances come from the UserExtraCache singleton
 * through get, or are parsed from a JSON reply through valueOf. toExtraV2 copies every field into
 * a UserExtraV2. Parsing never fails outward: bad or partial input yields an instance holding
 * defaults.
 */
package co.evterix.app.domain;

import co.evterix.app.bean.UserExtraV2;

import app.user.cache.UserExtraCache;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "UserExtra20190417")
public class UserExtra extends DBInfo {

    public int uid;
    public String headerurl = "";
    public int allpo = 0;
    public long allmeter = 0;
    public int allsecond = 0;
    public long allcalorie = 0;
    public String province = "";
    public String city = "";
    public long lastRunTime = 0;
    public String userrunlevel = "";

    public UserExtra() {
    }

    /**
     * Delegates fully to the UserExtraCache singleton; nothing is parsed or built here.
     */
    public static UserExtra get(int uid) {
        return UserExtraCache.getInstance().getUserExtra(uid);
    }

    /**
     * Malformed JSON gives a fresh UserExtra with uid 0, zero totals and empty strings instead of
     * throwing a JSONException.
     */
    public static UserExtra valueOf(String jsonStr) {
        try {
            return valueOf(new JSONObject(jsonStr));
        } catch (JSONException e) {
            return new UserExtra();
        }
    }

    /**
     * Accepts either the user object itself or a wrapper holding it under "user" or "data.user" (as
     * MyInfo.parse reads the same reply); missing numeric keys become 0 and missing strings become empty.
     */
    public static UserExtra valueOf(JSONObject json) {
        UserExtra userExtra = new UserExtra();
        try {
            // Unwraps in two steps: {"data":{"user":{...}}} first becomes {"user":{...}} and then
            // the inner object. A "data" object without a "user" key is left alone, so the top
            // level is read as is.
            if (json.optJSONObject("data") != null && json.getJSONObject("data").has("user"))
                json = json.getJSONObject("data");
            if (json.has("user"))
                json = json.getJSONObject("user");
            // Each opt call yields 0 or "" for a missing key, so absent totals read as zero.
            userExtra.setUid(json.optInt("uid"));
            userExtra.setAllpo(json.optInt("allpo"));
            userExtra.setAllmeter(json.optLong("allmeter"));
            userExtra.setAllsecond(json.optInt("allsecond"));
            userExtra.setAllcalorie(json.optLong("allcalorie"));
            // Skipped when the key is absent or JSON null, which leaves lastRunTime at its default
            // of 0.
            if (!json.isNull("lastRunTime"))
                userExtra.lastRunTime = json.optLong("lastRunTime");
            userExtra.setProvince(json.optString("province"));
            userExtra.setCity(json.optString("city"));
            userExtra.setHeaderurl(json.optString("headerurl"));

        } catch (Exception e) {
        }
        // Any exception, such as "user" holding a non-object, ends parsing early. The fields set
        // before the failure keep their values and the rest keep their defaults. userrunlevel is
        // never read from JSON, so it stays "" unless setUserrunlevel is called.
        return userExtra;
    }

    /**
     * Sets only uid; every other field keeps its declared default.
     */
    public UserExtra(int uid) {
        this.uid = uid;
    }

    public long getAllcalorie() {
        return allcalorie;
    }

    public long getAllmeter() {
        return allmeter;
    }

    public int getAllpo() {
        return allpo;
    }

    public int getAllsecond() {
        return allsecond;
    }

    public String getCity() {
        return city;
    }

    public String getHeaderurl() {
        return headerurl;
    }

    public String getProvince() {
        return province;
    }

    public int getUid() {
        return uid;
    }

    public void setAllcalorie(long allcalorie) {
        this.allcalorie = allcalorie;
    }

    public void setAllmeter(long allmeter) {
        this.allmeter = allmeter;
    }

    public void setAllpo(int allpo) {
        this.allpo = allpo;
    }

    public void setAllsecond(int allsecond) {
        this.allsecond = allsecond;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeaderurl(String headerurl) {
        this.headerurl = headerurl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * Copies all ten fields, including userrunlevel and lastRunTime, which have no setters used by
     * valueOf.
     */
    public UserExtraV2 toExtraV2() {
        UserExtraV2 extraV2 = new UserExtraV2();
        extraV2.setAllcalorie(getAllcalorie());
        extraV2.setAllmeter(getAllmeter());
        extraV2.setAllpo(getAllpo());
        extraV2.setAllsecond(getAllsecond());
        extraV2.setCity(getCity());
        extraV2.setHeaderurl(getHeaderurl());
        extraV2.setProvince(getProvince());
        extraV2.setUid(getUid());
        extraV2.setUserrunlevel(userrunlevel);
        extraV2.setLastRunTime(lastRunTime);
        return extraV2;
    }

    public String getUserrunlevel() {
        return userrunlevel;
    }

    public void setUserrunlevel(String userrunlevel) {
        this.userrunlevel = userrunlevel;
    }
}
