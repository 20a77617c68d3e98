/*
 * Declares the fields of an AptPreferences preference model and plain getters that return them.
 * MySharedPreferences overrides these getters to read stored values, so the field values here
 * serve as defaults when nothing has been stored. Run is a nested group holding the running
 * countdown and is stored per user.
 */
package co.evterix.app.preferences;

import co.evterix.app.component.tinker.DynamicConfigHelper;

import com.rallaria.aptpreferences.AptField;
import com.rallaria.aptpreferences.AptPreferences;

import java.io.Serializable;

@SuppressWarnings("unused")
@AptPreferences
public class MyShared {
    public boolean meizuOpenSmartBar;//使用美化大师系统自带的智能条

    public boolean stepLockNotWorking;//锁屏不记步的问题

    /**
     * Defaults to 0 until a count has been stored.
     */
    public int showAutoRunTipsCount;//自动识别运动小tips提示

    public boolean betaInviteRefuse;

    public String homeActivityUndisposedUri;//未处理的网页uri

    /**
     * Null by default, so getDynamicConfig returns null when nothing valid is stored.
     */
    public DynamicConfigHelper.DynamicConfig dynamicConfig;//动态配置

    public long dynamicConfigUpdateTime;//动态配置更新时间

    /**
     * global = false makes the Run keys user-specific: MySharedPreferences.buildKey prefixes them
     * with the user info.
     */
    @AptField(preferences = true, global = false)
    public Run run;//跑步配置

    public int getShowAutoRunTipsCount() {
        return showAutoRunTipsCount;
    }


    public boolean isBetaInviteRefuse() {
        return betaInviteRefuse;
    }


    public boolean isMeizuOpenSmartBar() {
        return meizuOpenSmartBar;
    }


    public boolean isStepLockNotWorking() {
        return stepLockNotWorking;
    }


    public DynamicConfigHelper.DynamicConfig getDynamicConfig() {
        return dynamicConfig;
    }


    public String getHomeActivityUndisposedUri() {
        return homeActivityUndisposedUri;
    }

    public void setRun(Run run) {
        this.run = run;
    }

    public Run getRun() {
        return run;
    }

    public static class Run implements Serializable {
        /**
         * Default of 3 returned when no per-user countdown value has been stored.
         */
        public int countDownMax = 3;//跑步时的倒计时

        public int getCountDownMax() {
            return countDownMax;
        }

        public void setCountDownMax(int countDownMax) {
            this.countDownMax = countDownMax;
        }
    }
}
