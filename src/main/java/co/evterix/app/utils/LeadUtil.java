/*
 * Keeps the lead popup flag and the current and previous version codes in the "lead" key-value
 * store. updateLeadForVersion compares the passed code with the stored current code. On a first
 * launch it only records the code and clears the flag. On an upgrade it shifts the codes forward
 * and sets the flag.
 */
package co.evterix.app.utils;

import app.util.KeyValueStore;

import java.io.Serializable;

/**
 *
 * 版本升级
 *
 */
public class LeadUtil {


    /**
     * 获取lead信息
     */
    public static KeyValueStore getLead() {
        return getLeadPrefs();
    }
    /**
     *是否展示 lead弹窗
     * @param status 0 不展示，1 展示
     */
    public static void setLeadStatus(int status){
        getLeadPrefs().putInt("lead status",status);
        getLeadPrefs().getInt("lead status" , 0 );
        System.currentTimeMillis();
    }

    public static void updateLeadForVersion( int versionCode){
        //如果版本号有升级
        //这里使用旧的存储版本号
        int currentVer = VersionUtil.getCurrentVer();
        int lastOpenVersion = KeyValueStore.getDefault().getInt("LAST_OPEN_VERSION_CODE", 0);

        // First launch needs this store's current code and the default store's
        // LAST_OPEN_VERSION_CODE both at 0. Example: stored 10 and passed 11 gives last 10,
        // current 11, flag 1. Passing 10 or lower changes nothing.
        if(currentVer == 0&& lastOpenVersion == 0){
            //如果是第一次启动，当前版本号设置为传入的版本号，当前没有弹窗
            VersionUtil.setCurrentVer(versionCode);
            setLeadStatus(0);
        }else if(versionCode > currentVer){

            VersionUtil.setLastVersion(currentVer);
            VersionUtil.setCurrentVer(versionCode);

            //当前为版本升级，展示弹窗
            setLeadStatus(1);
        }


    }



    public static KeyValueStore getLeadPrefs() {
        return KeyValueStore.getInstance("lead");
    }

    public static class VersionUtil implements Serializable {
        public static void setCurrentVer(int ver) {
            getLead().putInt("Current Version", ver);
        }
        public static int getCurrentVer() {
            return getLead().getInt("Current Version", 0);
        }
        public static void setLastVersion(int ver) {
            getLead().putInt("Last Version", ver);
        }
        public static int getLastVersion() {
            return getLead().getInt("Last Version", 0);
        }
    }
}
