/*
 * Finds the chart bar for the current day and the cut point that keeps bars up to it.
 */
package crew.statistics.presenter;

import app.util.TimeZoneUtils;

import co.evterix.crew.bean.crew.statistics.BarInfo;

import app.crew.util.CrewFormatter;

import java.util.List;

public class ChartDataHelper {

    /**
     * Expects at least 8 characters; characters 6 and 7 are compared with the day of the last
     * system time. flags[0] marks a match and flags[1] a match at hour 3 or later, so a match at
     * hour 2 gives {true, false}.
     */
    public void checkDayFlags(String dateTime, boolean[] flags) {
        String date = dateTime.substring(6, 8);
        long lastUpdate = TimeZoneUtils.getLastSystemTime();
        flags[0] = false;
        flags[1] = false;
        if (date.equals(CrewFormatter.formatDay(lastUpdate))) {
            flags[0] = flags[1] = true;
            String hour = CrewFormatter.formatHour(lastUpdate);
            if (Integer.parseInt(hour) < 3) {
                flags[1] = false;
            }
        }
    }

    /**
     * count is the 1-based position of the current bar; the first match returns count, or count -
     * 1 before hour 3. No match returns 0, as does a first-bar match before hour 3.
     */
    public int findCutoffIndex(List<BarInfo> chartData) {
        int count = 0;
        for (BarInfo chartEntry : chartData) {
            count++;
            boolean[] flags = new boolean[2];
            checkDayFlags(chartEntry.getIndex() + "", flags);
            if (flags[0]) {
                return flags[1] ? count : count - 1;
            }
        }

        return 0;
    }
}
