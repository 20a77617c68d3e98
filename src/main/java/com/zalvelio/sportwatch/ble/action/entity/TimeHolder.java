/*
 * Holds a watch time as yyMMddHHmmss text, along with a normal-time flag and a zone value, and can
 * turn that text into a Date.
 */
package com.zalvelio.sportwatch.ble.action.entity;

import com.zalvelio.sportwatch.ble.util.BleByteUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class TimeHolder {
    public String time;
    public boolean isTimeNor;
    public int timeZone;

    public String getTime() {
        return time;
    }

    /**
     * Parses with the yyMMddHHmmss pattern from BleByteUtils. Text that does not match is logged
     * and null is returned, so callers must check for null.
     */
    public Date getTimeDate() {
        DateFormat sdf=BleByteUtils.getDateFormat("yyMMddHHmmss");
        Date date = null;
        try {
            date=sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public boolean isTimeNor() {
        return isTimeNor;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeNor(boolean isTimeNor) {
        this.isTimeNor = isTimeNor;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }


}
