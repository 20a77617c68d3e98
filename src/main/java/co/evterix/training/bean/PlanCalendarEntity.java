package co.evterix.training.bean;

/**
 * One day of the training calendar and the kind of run planned on it; toString gives the same
 * "year-month- day" key as the calendar's own dates.
 */
public class PlanCalendarEntity {

    public int year;
    public int month;
    public int day;
    public int runType;

    public int getRunType() {
        return runType;
    }

    @Override
    public String toString() {
        return year + "-" + month + "- " + day;
    }
}
