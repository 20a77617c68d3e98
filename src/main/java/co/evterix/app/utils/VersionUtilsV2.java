/*
 * Keeps a JSON array of versions under "version" in the "app_version_table" store; each entry
 * holds a code, a name and a first-launch time. initVersion appends an entry whenever the launched
 * code differs from the highest stored code. All reads go through getList, which parses the array
 * and sorts it by versionCode. Failures give an empty list, null or 0 instead of an exception.
 */
package co.evterix.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.KeyValueStore;
import app.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存用户使用App的版本和时间信息，以便判断用户老用户还是新用户，判断 App 升级情况等
 */
public class VersionUtilsV2 implements Serializable {

    public static class Version implements Serializable {
        public static final Gson gson = new Gson();
        public int versionCode;
        public String versionName;
        public long time;

        @Override
        public String toString() {
            return gson.toJson(this);
        }

        public static Version valueOf(String json) {
            return gson.fromJson(json, Version.class);
        }

        public Version(int versionCode, String versionName, long time) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.time = time;
        }

        public Version() {
        }
    }

    //记录这个版本第一次启动的时间
    public static void initVersion(int versionCode, String versionName) {
        int newestVersion = getNewestVersion();
        // Only the highest stored code is compared. With [5,4] stored, launching 5 adds nothing
        // and launching 6 adds an entry. Launching 4 after a downgrade also adds one, because 4
        // differs from 5.
        if (newestVersion != versionCode) {//是否是新的版本号
            addVersion(versionCode, versionName, System.currentTimeMillis());
        }
    }

    public static KeyValueStore getSharedPre() {
        return KeyValueStore.getInstance("app_version_table");
    }

    public static List<Version> getList() {
        List<Version> versionList = null;
        try {
            Gson gson = new Gson();
            // A missing key reads as "[]", giving an empty list. A parse failure or null result
            // also ends as an empty list, so callers never get null.
            String versionJson = getSharedPre().getString("version", "[]");
            versionList = gson.fromJson(versionJson, new TypeToken<List<Version>>() {}.getType());
            if (versionList != null) {
                ListUtils.sortByFieldDesc(versionList, "versionCode");
            }
        } catch (Exception e) {
            versionList = null;
        }
        if (versionList == null) {
            versionList = new ArrayList<Version>();
        }
        return versionList;
    }

    public static void putList(List<Version> list) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            getSharedPre().putString("version", json);
        } catch (Exception e) {
        }
    }

    public static void addVersion(int versionCode, String versionName, long loadAppTime) {
        Version version = new Version(versionCode, versionName, loadAppTime);
        List<Version> list = getList();
        // The new entry joins the list read here, and that list is what gets written last.
        list.add(version);
        removeVersion(versionCode);
        putList(list);
    }

    public static void removeVersion(int ver) {
        try {
            List<Version> versionList = getList();
            for (int i = 0; i < versionList.size(); i++) {
                if (versionList.get(i).versionCode == ver) {
                    versionList.remove(i);
                    // Stepping back rechecks the element that shifted into slot i, so every entry
                    // with this code is removed.
                    i--;
                }
            }
            putList(versionList);
        } catch (Exception e) {
        }
    }

    public static Version getVersion(int ver) {
        try {
            List<Version> versionList = getList();
            for (int i = 0; i < versionList.size(); i++) {
                if (versionList.get(i).versionCode == ver) {
                    return versionList.get(i);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    //获取用户第一次加载这个版本的时间
    public static long getVersionTime(int ver) {
        Version version = getVersion(ver);
        if (version != null)
            return version.time;
        return 0;
    }

    public static int getLastVersion() {
        try {
            List<Version> versionList = getList();
            // Index 1 of the sorted list: with codes [5,4,3] this returns 4. Fewer than two
            // entries gives 0.
            if (versionList.size() > 1)
                return versionList.get(1).versionCode;
        } catch (Exception e) {
        }
        return 0;
    }

    public static int getNewestVersion() {
        try {
            List<Version> versionList = getList();
            if (versionList.size() > 0) {
                return versionList.get(0).versionCode;
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
