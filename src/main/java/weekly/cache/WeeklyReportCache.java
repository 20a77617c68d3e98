/*
 * In-memory holder for the last weekly report list; getReports returns null before any set and
 * after clearReports.
 */
package weekly.cache;

import androidx.annotation.Nullable;

import co.evterix.weeklyReport.bean.WeeklyReport;

import app.util.KeyValueStore;

import java.util.List;

public class WeeklyReportCache {
    /**
     * Static, so every instance shares one list.
     */
    public static List<WeeklyReport> reports;
    @SuppressWarnings("unused")
    public WeeklyReportCache(KeyValueStore store) {
    }


    public WeeklyReportCache() {
        this(KeyValueStore.open("weekly_report"));
    }

    public void setReports(List<WeeklyReport> weeklyReports) {
        reports = weeklyReports;
    }

    @Nullable
    public List<WeeklyReport> getReports() {
        return reports;
    }

    public void clearReports() {
        reports = null;
    }
}
