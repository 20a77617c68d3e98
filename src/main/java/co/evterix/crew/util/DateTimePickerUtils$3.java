package co.evterix.crew.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import co.evterix.crew.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Receives the picked date and chains a 24-hour time picker; holds the target view, format,
 * callback and seed calendar for TimeSetHandler.
 */
public final class DateTimePickerUtils$3 implements DatePickerDialog.OnDateSetListener {

    public final Calendar val$calendar;
    public final DateFormat val$format;
    public final DateTimePickerUtils.PickedCallback val$pickedCallback;
    public final TextView val$target;

    public DateTimePickerUtils$3(TextView target, DateFormat format, DateTimePickerUtils.PickedCallback pickedCallback, Calendar calendar) {
        this.val$target = target;
        this.val$format = format;
        this.val$pickedCallback = pickedCallback;
        this.val$calendar = calendar;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        // The time picker starts at the hour and minute of the seed calendar, not the current
        // clock; the picked date is carried into TimeSetHandler.
        TimePickerDialog timePickerDialog = new TimePickerDialog(view.getContext(), R.style.CrewTimePickerDialogTheme, new TimeSetHandler(this, year, monthOfYear, dayOfMonth), this.val$calendar.get(Calendar.HOUR_OF_DAY), this.val$calendar.get(Calendar.MINUTE), true){
            @Override
            public void onStop() {
                // Deliberately does nothing
            }
        };
        timePickerDialog.show();
    }
}
