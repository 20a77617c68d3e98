/*
 * Groups three crew summary figures: a double dayCheckinPercent, a DistanceStatistics for
 * weekAvgRunDistance and a RateStatistics for weekAvgRate. The two object fields stay null until
 * set, so readers must check them before use.
 */
package co.evterix.crew.bean.crew.statistics;

public class CrewHomePageStatistics {
    public double getDayCheckinPercent() {
        return dayCheckinPercent;
    }

    public RateStatistics getWeekAvgRate() {
        return weekAvgRate;
    }

    public DistanceStatistics getWeekAvgRunDistance() {
        return weekAvgRunDistance;
    }

    public void setDayCheckinPercent(double dayCheckinPercent) {
        this.dayCheckinPercent = dayCheckinPercent;
    }

    public void setWeekAvgRate(RateStatistics weekAvgRate) {
        this.weekAvgRate = weekAvgRate;
    }

    public void setWeekAvgRunDistance(DistanceStatistics weekAvgRunDistance) {
        this.weekAvgRunDistance = weekAvgRunDistance;
    }

    public double dayCheckinPercent;
    public DistanceStatistics weekAvgRunDistance;
    public RateStatistics weekAvgRate;
}
