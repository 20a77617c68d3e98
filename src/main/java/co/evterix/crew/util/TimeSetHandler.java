/*
 * Final step of the date-then-time picker chain: merges the date captured from the date dialog
 * with the picked hour and minute, and writes the formatted result into the DateSetHandler's
 * target.
 */
package co.evterix.crew.util;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {

    public final DateTimePickerUtils.DateSetHandler dateSetListener;

    public final int year;
    public final int monthOfYear;
    public final int dayOfMonth;

    public TimeSetHandler(DateTimePickerUtils.DateSetHandler dateSetListener, int year, int monthOfYear, int dayOfMonth) {
        this.dateSetListener = dateSetListener;
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int currentHour, int currentMinute) {
        // Starts from the current time, so seconds and milliseconds are not reset and carry
        // through to the formatted value.
        Calendar pickedDate = Calendar.getInstance();
        pickedDate.set(Calendar.YEAR, this.year);
        pickedDate.set(Calendar.MONTH, this.monthOfYear);
        pickedDate.set(Calendar.DAY_OF_MONTH, this.dayOfMonth);
        pickedDate.set(Calendar.DAY_OF_MONTH, this.dayOfMonth);
        pickedDate.set(Calendar.HOUR_OF_DAY, currentHour);
        pickedDate.set(Calendar.MINUTE, currentMinute);
        this.dateSetListener.target.setText(this.dateSetListener.format.format(pickedDate.getTime()));
        // pickedCallback must be non-null; it runs after the text is set.
        this.dateSetListener.pickedCallback.onPicked();
    }
}
