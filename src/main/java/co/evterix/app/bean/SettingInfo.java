/*
 * Keeps the app's user settings as one object shared through a lazily created static instance,
 * persisted as a single JSON string under "SETTING_INFO" in the "setting" key-value store.
 * shareInstance loads that string on first use and falls back to defaults. Callers change values
 * through the nested NotificationMessage, Social and Run groups, and save writes the whole object
 * back, so changes are lost unless save is called. The group getters create missing parts on
 * demand, so a loaded object with absent sections still hands out usable defaults. reset replaces
 * the shared object and blanks the stored string.
 */
package co.evterix.app.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import app.util.KeyValueStore;

import java.io.Serializable;

public class SettingInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * Two gender codes, 0 and 1; nothing in this class reads them.
     */
    public static final int MAN = 0;
    public static final int WOMAN = 1;

    public NotificationMessage notificationMessageSetting;
    public Social socialSetting;
    public Run runSetting;

    /**
     * Public and assignable, so other code can replace the shared object without going through
     * shareInstance or reset.
     */
    public static SettingInfo instance;

    public static void reset(){
        instance = new SettingInfo();
        // Blanks the stored JSON so a later load can't bring back the old settings; the new
        // in-memory defaults are not written until save() is called.
        KeyValueStore.forName("setting").putString("SETTING_INFO", "");
    }

    public static SettingInfo shareInstance() {
        if (instance == null) {
            // The outer check skips the lock once an instance exists; the inner check, under the
            // lock, stops two threads that both saw null from each loading.
            synchronized (SettingInfo.class) {
                if (instance == null) {
                    String jsonString = KeyValueStore.forName("setting").getString("SETTING_INFO", (String) null);
                    if (jsonString != null) {
                        try {
                            instance = JSON.parseObject(jsonString,
                                    SettingInfo.class);
                        } catch (Exception e) {}
                    }
                }
                // Runs on each locked pass whether or not a stored string was found, so the method
                // never returns null.
                if (instance == null)
                    instance = new SettingInfo();
            }
        }
        return instance;
    }

    public void save() {
        // fastjson serialises through getters, so this call runs the lazy group getters and writes
        // default sub-objects even when they were never touched.
        String json = JSON.toJSONString(this);
        String logLine = "========>" + json;
        KeyValueStore.forName("setting").putString("SETTING_INFO", json);
    }

    public void cleanUserCache() {
        // 清除持久化鞋子缓存
        KeyValueStore.getDefault().putInt("user shoe id", 0);
        KeyValueStore.getDefault().putString("user_shoe_name", "");
    }

    public NotificationMessage getNotificationMessageSetting() {
        if (notificationMessageSetting == null) {
            notificationMessageSetting = new NotificationMessage();
        }

        return notificationMessageSetting;
    }

    public void setNotificationMessageSetting(
            NotificationMessage notificationMessageSetting) {
        this.notificationMessageSetting = notificationMessageSetting;
    }

    public Run getRunSetting() {
        if (runSetting == null) {
            runSetting = new Run();
            // Always true for a just-built Run, so a new run setting starts with a total train in
            // outdoor mode, the same default that Run.getTotalRunTrain gives.
            if (runSetting.totalRunTrain == null) {
                runSetting.totalRunTrain = new RunTrain();
                runSetting.totalRunTrain.setOutdoorMode();
            }
        }

        return runSetting;
    }

    public void setRunSetting(Run runSetting) {
        this.runSetting = runSetting;
    }

    public Social getSocialSetting() {
        if (socialSetting == null) {
            socialSetting = new Social();
        }

        return socialSetting;
    }

    public void setSocialSetting(Social socialSetting) {
        this.socialSetting = socialSetting;
    }

    public static class NotificationMessage implements Serializable {
        /**
         * all, message and system start at 0 while invite and accept start at 1; a new group, or a
         * loaded one missing these keys, keeps these starting values.
         */
        public int all;
        public int message;
        public int system;
        public int invite = 1;
        public int accept = 1;

        public int getAccept() {
            return accept;
        }

        public int getAll() {
            return all;
        }

        public int getInvite() {
            return invite;
        }

        public int getMessage() {
            return message;
        }

        public int getSystem() {
            return system;
        }

        public void setAccept(int accept) {
            this.accept = accept;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public void setInvite(int invite) {
            this.invite = invite;
        }

        public void setMessage(int message) {
            this.message = message;
        }

        public void setSystem(int system) {
            this.system = system;
        }
    }

    public static class Social implements Serializable {

        public int review;
        public int interactive;
        public int praise;
        public int newFans;
        public int notice;
        public int nearbyHide;
        // 是否切换到简单模式
        public boolean toFeedSimpleMode = false;

        public int getInteractive() {
            return interactive;
        }

        public int getNearbyHide() {
            return nearbyHide;
        }

        public int getNewFans() {
            return newFans;
        }

        public int getNotice() {
            return notice;
        }

        public int getPraise() {
            return praise;
        }

        public int getReview() {
            return review;
        }

        public boolean isToFeedSimpleMode() {
            return toFeedSimpleMode;
        }

        public void setInteractive(int interactive) {
            this.interactive = interactive;
        }

        public void setNearbyHide(int nearbyHide) {
            this.nearbyHide = nearbyHide;
        }

        public void setNewFans(int newFans) {
            this.newFans = newFans;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public void setReview(int review) {
            this.review = review;
        }

        public void setToFeedSimpleMode(boolean toFeedSimpleMode) {
            this.toFeedSimpleMode = toFeedSimpleMode;
        }
    }

    public static class Run implements Serializable {
        public RunTrain runTrainInDoor;
        public RunTrain runTrainOutDoor;
        public RunTrain totalRunTrain;
        public int useMap;

        public int hasSensorScreenOffBug = 0;

        // 是否锁屏跑步
        public boolean openLockScreen = true;

        public int getHasSensorScreenOffBug() {
            return hasSensorScreenOffBug;
        }

        public RunTrain getRunTrainInDoor() {
            if (runTrainInDoor == null) {
                runTrainInDoor = new RunTrain();
            }

            return runTrainInDoor;
        }

        public RunTrain getRunTrainOutDoor() {
            if (runTrainOutDoor == null) {
                runTrainOutDoor = new RunTrain();
            }

            return runTrainOutDoor;
        }

        public RunTrain getTotalRunTrain() {
            if (totalRunTrain == null) {
                totalRunTrain = new RunTrain();
                totalRunTrain.setOutdoorMode();
            }

            return totalRunTrain;
        }

        public int getUseMap() {
            return useMap;
        }

        public boolean isOpenLockScreen() {
            return openLockScreen;
        }

        /**
         * Kept out of the JSON so fastjson doesn't write this derived value as its own property;
         * it is recomputed on each call.
         */
        @JSONField(serialize = false)
        public boolean isRunOutDoor() {
            // Goes through getTotalRunTrain, so a missing train is created in outdoor mode instead
            // of throwing; true only when the train mode is 1.
            return getTotalRunTrain().getTrainMode() == 1;
        }

        public void setHasSensorScreenOffBug(int hasSensorScreenOffBug) {
            this.hasSensorScreenOffBug = hasSensorScreenOffBug;
        }

        public void setOpenLockScreen(boolean openLockScreen) {
            this.openLockScreen = openLockScreen;
        }

        public void setRunTrainInDoor(RunTrain runTrainInDoor) {
            this.runTrainInDoor = runTrainInDoor;
        }

        public void setRunTrainOutDoor(RunTrain runTrainOutDoor) {
            this.runTrainOutDoor = runTrainOutDoor;
        }

        public void setTotalRunTrain(RunTrain totalRunTrain) {
            this.totalRunTrain = totalRunTrain;
        }

        public void setUseMap(int useMap) {
            this.useMap = useMap;
        }
    }

}
