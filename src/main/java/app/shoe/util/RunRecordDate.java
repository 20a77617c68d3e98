/*
 * Wraps a RunRecord and derives its year and 1-based month from a Calendar built lazily from
 * lasttime. The derived getters are excluded from fastjson serialization.
 */
package app.shoe.util;

import co.evterix.app.domain.RunRecord;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Calendar;

public class RunRecordDate {

    public Calendar calendar;

    public RunRecord record;

    public RunRecordDate(RunRecord record) {
        this.record = record;
    }

    public Calendar getCalendar() {
        if (calendar == null) {
            this.calendar = Calendar.getInstance();
            // lasttime is in seconds, so it is scaled to milliseconds. The Calendar is cached, so
            // later changes to lasttime are not reflected.
            calendar.setTimeInMillis(record.lasttime * 1000L);
        }
        return calendar;
    }

    @JSONField(serialize = false)
    public int getMonth() {
        Calendar calendar = getCalendar();
        // Calendar.MONTH counts from 0, so adding 1 yields 1–12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    @JSONField(serialize = false)
    public int getYear() {
        Calendar calendar = getCalendar();
        return calendar.get(Calendar.YEAR);
    }
}
