/*
 * Backs MyShared with the private SharedPreferences file "MyShared". Each overridden getter reads
 * a key and falls back to the inherited field value; each setter writes through one shared editor
 * with apply and leaves the field untouched, so reads must go through the getters. Keys come from
 * buildKey, which adds the user info prefix for non-global entries. DynamicConfig is stored as a
 * string produced by the AptPreferencesManager parser, and Run is replaced by RunPreferences so
 * its countdown is read and written the same way.
 */
package co.evterix.app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import co.evterix.app.component.tinker.DynamicConfigHelper;

import com.rallaria.aptpreferences.AptPreferencesManager;

public final class MySharedPreferences extends MyShared {
    /**
     * Created when the class loads, so AptPreferencesManager must already have its context;
     * getInstance only rebuilds it if this public field has been set to null.
     */
    public static MySharedPreferences instance = new MySharedPreferences();

    public final SharedPreferences sharedPreferences;
    /**
     * One editor shared by every setter; apply commits in memory at once and writes to disk in the
     * background.
     */
    public final SharedPreferences.Editor editor;

    public MySharedPreferences() {
        this.sharedPreferences = AptPreferencesManager.getContext().getSharedPreferences("MyShared", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();

        // Replacing the inherited Run means getRun().getCountDownMax() reads storage instead of
        // the plain field.
        setRun(new RunPreferences());
    }

    public static MySharedPreferences getInstance() {
        if (instance == null) {
            synchronized (MySharedPreferences.class) {
                if (instance == null) {
                    instance = new MySharedPreferences();
                }
            }
        }

        return instance;
    }

    @SuppressLint("ApplySharedPref")
    public void setStepLockNotWorking(boolean stepLockNotWorking) {
        // Only the stored key changes; the inherited field keeps its default, which
        // isStepLockNotWorking returns only when the key is absent.
        editor.putBoolean(buildKey("stepLockNotWorking", true), stepLockNotWorking).apply();
    }

    @Override
    public int getShowAutoRunTipsCount() {
        return sharedPreferences.getInt(buildKey("showAutoRunTipsCount", true), super.getShowAutoRunTipsCount());
    }

    @Override
    public boolean isBetaInviteRefuse() {
        return sharedPreferences.getBoolean(buildKey("betaInviteRefuse", true), super.isBetaInviteRefuse());
    }

    @Override
    public boolean isMeizuOpenSmartBar() {
        return sharedPreferences.getBoolean(buildKey("meizuOpenSmartBar", true), super.isMeizuOpenSmartBar());
    }

    @Override
    public boolean isStepLockNotWorking() {
        return sharedPreferences.getBoolean(buildKey("stepLockNotWorking", true), super.isStepLockNotWorking());
    }

    @SuppressLint("ApplySharedPref")
    public void setBetaInviteRefuse(boolean betaInviteRefuse) {
        editor.putBoolean(buildKey("betaInviteRefuse", true), betaInviteRefuse).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setMeizuOpenSmartBar(boolean meizuOpenSmartBar) {
        editor.putBoolean(buildKey("meizuOpenSmartBar", true), meizuOpenSmartBar).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setBetaTaskLastRequestTimeMillis(long betaTaskLastRequestTimeMillis) {
        editor.putLong(buildKey("betaTaskLastRequestTimeMillis", true), betaTaskLastRequestTimeMillis).apply();
    }

    @Override
    public String getHomeActivityUndisposedUri() {
        return sharedPreferences.getString(buildKey("homeActivityUndisposedUri", true), super.getHomeActivityUndisposedUri());
    }

    @SuppressLint("ApplySharedPref")
    public void setDynamicConfig(DynamicConfigHelper.DynamicConfig dynamicConfig) {
        // The config is turned into a string by the APT parser; getDynamicConfig reverses this
        // with the same parser.
        editor.putString(buildKey("dynamicConfig", true), AptPreferencesManager.getAptParser().serialize(dynamicConfig))
                .apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setDynamicConfigUpdateTime(long dynamicConfigUpdateTime) {
        editor.putLong(buildKey("dynamicConfigUpdateTime", true), dynamicConfigUpdateTime).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setShowAutoRunTipsCount(int showAutoRunTipsCount) {
        editor.putInt(buildKey("showAutoRunTipsCount", true), showAutoRunTipsCount).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setCrewApplyingCount(int crewApplyingCount) {
        // Written with global = false, so each user keeps a separate count.
        editor.putInt(buildKey("crewApplyingCount", false), crewApplyingCount).apply();
    }

    @Override
    public DynamicConfigHelper.DynamicConfig getDynamicConfig() {
        // A missing key gives null json and skips parsing; a null result from parsing also falls
        // back to the inherited field.
        String json = sharedPreferences.getString(buildKey("dynamicConfig", true), null);
        Object o = null;
        if (json != null) {
            o = AptPreferencesManager.getAptParser().deserialize(DynamicConfigHelper.DynamicConfig.class, json);
        }
        if (o != null) {
            return (DynamicConfigHelper.DynamicConfig) o;
        }

        return super.getDynamicConfig();
    }

    @SuppressLint("ApplySharedPref")
    public void setHomeActivityUndisposedUri(String homeActivityUndisposedUri) {
        editor.putString(buildKey("homeActivityUndisposedUri", true), homeActivityUndisposedUri).apply();
    }

    public class RunPreferences extends Run {
        @Override
        public int getCountDownMax() {
            // Per-user key; when unset the Run default of 3 is returned.
            return sharedPreferences.getInt(buildKey("Run.countDownMax", false), super.getCountDownMax());
        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void setCountDownMax(int countDownMax) {
            editor.putInt(buildKey("Run.countDownMax", false), countDownMax)
                    .apply();
        }
    }

    /**
     * Global keys are used unchanged; otherwise the user info is prepended, e.g. user info "u42"
     * with "Run.countDownMax" gives "u42Run.countDownMax". If getUserInfo returns null, Java
     * concatenation yields the prefix "null".
     */
    public String buildKey(String key, boolean global) {
        if (!global) {
            //非全局配置添加用户信息前缀
            key = AptPreferencesManager.getUserInfo() + key;
        }

        return key;
    }
}
