/*
 * Counts calendar days between a week timestamp and a run timestamp, both in epoch seconds.
 */
package weekly.util;

import co.evterix.app.bean.JRDate;

/**
 * 用时间戳 计算报告中两个时间点相差的天数
 */
public class WeeklyDayCounter {

    /**
     * Counts the partial first day and the partial last day as one day each, plus the whole days
     * between them. Returns 0 when weekTime is 0 or later than runTime.
     */
    public static int countDaysBetween(int weekTime, int runTime) {
        if (weekTime == 0) {
            return 0;
        }

        JRDate weekCalendar = new JRDate(weekTime * 1000L,true);
        JRDate runCalendar = new JRDate(runTime * 1000L,true);

        int weekInterval = 0;

        // weekInterval here only marks whether the two dates differ: a nonzero day of month means
        // they do. The value is replaced further down.
        if (weekCalendar.getDayOfMonth() == runCalendar.getDayOfMonth()
                && weekCalendar.getMonth() == runCalendar.getMonth()
                && weekCalendar.getYear() == runCalendar.getYear()) {
            weekInterval=0;
        } else {
            weekInterval=weekCalendar.getDayOfMonth();
        }

        // This runs before the same-day check, so a weekTime later than runTime gives 0 even when
        // both fall on the same date.
        if (weekTime > runTime) {
            return 0;
        }
        // 同一天算作1天
        if (weekInterval == 0) {
            return 1;
        }

        int weekIntervalSecond = 24 * 60 * 60 - (weekCalendar.getHour() * 60 * 60 + weekCalendar.getMinute() * 60 +
                weekCalendar.getSecond());//周结束日剩余时间s

        int runEndIntervalSecond = 0;

        runEndIntervalSecond = (runCalendar.getHour() * 60 * 60 + runCalendar.getMinute() * 60 +
                    runCalendar.getSecond());//跑步结束日已过去的时间s

        // Worked example: from day 1 at 22:00 to day 3 at 08:00 the gap is 122400 s. Subtracting
        // 7200 s left on day 1 and 28800 s elapsed on day 3 leaves 86400, so the result is
        // 1+1+1=3.
        int otherInterval = (runTime - weekTime)-weekIntervalSecond-runEndIntervalSecond;

        weekInterval = weekIntervalSecond > 0 ? 1 : 0;
        // Full days in between count only when the gap is at least one day; e.g. 172800 s gives
        // 2, and exactly 86400 gives 1.
        otherInterval = otherInterval >= 60 * 60 * 24 ? otherInterval / (60 * 60 * 24) : 0;
        // Any non-negative elapsed time gives 1, so the run's day is counted even when the run
        // ends at midnight.
        runEndIntervalSecond = runEndIntervalSecond >= 0 ? 1 : 0;

        return weekInterval + otherInterval + runEndIntervalSecond;
    }
}
