// Stand-in for RongCloud IMKit's date helper: the weekday's name in the context's language.
package io.rong.imkit.utils;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class RongDateUtils {

    /** dayOfWeek as Calendar gives it (Calendar.SUNDAY = 1 ... Calendar.SATURDAY = 7). */
    public static String getWeekDay(Context context, int dayOfWeek) {
        Locale locale = context.getResources().getConfiguration().locale;
        return DateFormatSymbols.getInstance(locale == null ? Locale.getDefault() : locale).getWeekdays()[dayOfWeek];
    }
}
