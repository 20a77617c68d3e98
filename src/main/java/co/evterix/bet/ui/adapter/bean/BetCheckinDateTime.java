package co.evterix.bet.ui.adapter.bean;

import org.joda.time.DateTime;

/**
 * One day cell of the check-in calendar: the day (at midnight), whether it lies in the class's
 * running period, and whether the user checked in on it.
 */
public class BetCheckinDateTime {

    public DateTime dateTime;
    public boolean inPeriod;
    public boolean checkin;

    public BetCheckinDateTime() {
    }

    public BetCheckinDateTime(DateTime dateTime, boolean inPeriod, boolean checkin) {
        this.dateTime = dateTime;
        this.inPeriod = inPeriod;
        this.checkin = checkin;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public boolean isInPeriod() {
        return inPeriod;
    }

    public boolean isCheckin() {
        return checkin;
    }
}
