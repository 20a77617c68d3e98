package co.evterix.app.bean.js;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * A race a web page asks to put in the phone's calendar: its title, start and end (seconds) and
 * the calendar colour as "#rrggbb".
 */
public class CalendarJsData {
    public String eventTitle;
    public long startDate;
    public long endDate;
    public String color;

    public String getEventTitle() {
        return eventTitle;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    /** The colour, or 0 when none or none readable was given. */
    public int getColorInt() {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
