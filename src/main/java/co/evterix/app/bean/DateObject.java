/*
 * Holds a start and an end Joda DateTime and renders them as a range in minute precision, using
 * the yyyy-MM-dd HH:mm pattern.
 */
package co.evterix.app.bean;

import org.joda.time.DateTime;

public class DateObject {
    public DateTime startDateTime, enbDateTime;

    public DateObject(DateTime startDateTime, DateTime enbDateTime) {
        this.startDateTime = startDateTime;
        this.enbDateTime = enbDateTime;
    }

    public DateTime getEnbDateTime() {
        return enbDateTime;
    }

    public DateTime getStartDateTime() {
        return startDateTime;
    }

    public void setEnbDateTime(DateTime enbDateTime) {
        this.enbDateTime = enbDateTime;
    }

    public void setStartDateTime(DateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    @Override
    public String toString() {
        // Both ends must be non-null here, because toTimeString calls toString on the DateTime and
        // throws NullPointerException on null.
        return "{ " + toTimeString(startDateTime) + " - " + toTimeString(enbDateTime) + " }";
    }

    /**
     * Joda reads the long as epoch milliseconds in the default time zone.
     */
    public String toTimeString(long datetime) {
        return new DateTime(datetime).toString("yyyy-MM-dd HH:mm");
    }

    public String toTimeString(DateTime datetime) {
        return datetime.toString("yyyy-MM-dd HH:mm");
    }
}
