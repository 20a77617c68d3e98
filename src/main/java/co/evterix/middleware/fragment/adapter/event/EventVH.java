/*
 * Row holder for events, with a static helper that formats the time remaining until an end time as
 * zero-padded days, hours and minutes.
 */
package co.evterix.middleware.fragment.adapter.event;

import android.content.Context;
import android.view.View;

import co.evterix.middleware.R;

public class EventVH extends EventBaseVH{
    public EventVH(View itemView) {
        super(itemView);
    }

    /**
     * Times are in seconds. For now=0 and endTime=93784: days=1 leaves 7384, hour=2 leaves 184,
     * minute=3, giving "01", then the day string, then " 02:03".
     */
    public static String formatCountdown(Context context, long now, long endTime) {
        long diff = endTime- now;
        int days = (int) ((float) diff / 3600 / 24);
        if (days > 0) {
            diff -= 86400 * days;
        }
        int hour = (int) ((float) diff / 3600);
        if (hour > 0) {
            diff -= hour * 3600;
        }
        int minute = (int) diff / 60;

        String dayTx = context.getString(R.string.blank_day_blank);
        String dayFormat = days < 10 ? "0" + days : "" + days;
        String hourFormat = hour < 10 ? "0" + hour : "" + hour;
        String minFormat = minute < 10 ? "0" + minute : "" + minute;

        return String.format("%s%s %s:%s", dayFormat, dayTx, hourFormat, minFormat);

    }

}
