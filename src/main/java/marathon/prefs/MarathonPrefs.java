/*
 * Stores marathon calendar settings in a KeyValueStore named marathon_calendar: the sync flag, the
 * reminder lead time in minutes, a tip counter and a do-not-tip flag. Unset keys read as false or
 * 0.
 */
package marathon.prefs;

import app.util.KeyValueStore;

/**
 * <p>马拉松日历相关的配置</p>
 */
public class MarathonPrefs {

    public KeyValueStore prefs;

    public MarathonPrefs() {
        this(KeyValueStore.getInstance("marathon_calendar"));
    }

    public MarathonPrefs(KeyValueStore prefs) {
        this.prefs = prefs;
    }

    /**
     * 记录用户是否不再显示提示
     */
    private static final String NOT_TIPS = "marathon_dont_tips";

    /**
     * 记录提示用户的次数
     */
    private static final String TIPS_COUNT = "marathon_tips_2800_count";

    /**
     * 是否同步过日历
     */
    private static final String CALENDAR = "marathon_calendar_sync";

    /**
     * 提前提醒的时间
     */
    private static final String REMIND_BEFORE = "marathon_calendar_remind_before";

    /**
     * 记录已提示用户一次，次数最多记到 4
     */
    public void recordTipShown() {
        int count = getTipCount();
        // Only counts from 0 to 3 are incremented, so the stored count stops at 4.
        if (count <= 3) {
            prefs.putInt(TIPS_COUNT, count + 1);
        }
    }

    /**
     * 获取已提示的次数
     */
    public int getTipCount() {
        return prefs.getInt(TIPS_COUNT, 0);
    }

    /**
     * 获取设定的提前提醒时间
     */
    public int getRemindBefore() {
        return prefs.getInt(REMIND_BEFORE, 0);
    }

    /**
     * 判断是否同步过日历
     */
    public boolean isCalendarSynced() {
        return prefs.getBoolean(CALENDAR, false);
    }

    /**
     * 记录用户不再提示
     */
    public void disableTips() {
        prefs.putBoolean(NOT_TIPS, true);
    }

    /**
     * 记录日历同步完成状态
     */
    public void enableCalendarSync() {
        prefs.putBoolean(CALENDAR, true);
    }

    /**
     * 清除日历同步，用于反向操作
     */
    public void clearCalendarSync() {
        // Removing the key makes isCalendarSynced fall back to its false default.
        prefs.remove(CALENDAR);
    }


    /**
     * 设置日历提前提醒的时间
     *
     * @param minute 提前提醒的时间
     */
    public void setRemindBefore(int minute) {
        prefs.putInt(REMIND_BEFORE, minute);
    }

}
