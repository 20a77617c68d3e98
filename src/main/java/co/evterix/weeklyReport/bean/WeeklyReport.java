package co.evterix.weeklyReport.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One weekly report as the server sends it (parsed by Gson).
 */
public class WeeklyReport {

    /**
     * Monday of the week, as yyyyMMdd.
     */
    public String weekDate;
    /**
     * Distance run in the week (m).
     */
    public int meter;
    /**
     * Best pace of the week (s per km).
     */
    public int bestPace;
    public int badgeCount;
    /**
     * Names of the races finished in the week.
     */
    public List<String> completedMarathon = new ArrayList<>();
    /**
     * The daily quote shown when the week has no badge and no race, and where it comes from.
     */
    public String content;
    public String source;
    /**
     * The report's web page.
     */
    public String url;

    public String getWeekDate() {
        return weekDate;
    }

    public int getMeter() {
        return meter;
    }

    public int getBestPace() {
        return bestPace;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public List<String> getCompletedMarathon() {
        return completedMarathon == null ? new ArrayList<String>() : completedMarathon;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }
}
