/*
 * Holds counters for how often a tip was shown in the current week, plus two time constants in
 * milliseconds.
 */
package co.evterix.app.bean;

public class TipsForWeek {

    public long lastTipsTime;  // 最近一次显示的时间
    public int weekOfMonth;// 显示当天是本月的第几周
    public int tipsCount; // 本周显示次数

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; this is computed in int, which it fits, and then
     * widened to long.
     */
    public static long MILLS_OF_DAY = 24 * 60 * 60 * 1000;
    public static int RUN_COUNT = 5 * 60 * 1000;// 5分钟

    public long getLastTipsTime() {
        return lastTipsTime;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    public int getWeekOfMonth() {
        return weekOfMonth;
    }

    public void setLastTipsTime(long lastTipsTime) {
        this.lastTipsTime = lastTipsTime;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    public void setWeekOfMonth(int weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }


}
