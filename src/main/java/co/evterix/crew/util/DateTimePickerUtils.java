/*
 * Lets the user pick a date and then a time through two chained dialogs, and writes the formatted
 * result into a TextView. showDateTimePicker opens a date dialog seeded from a millisecond time.
 * When a date is set, DateSetHandler opens a 24-hour time dialog seeded with the hour and minute
 * of that same Calendar. TimeSetHandler then combines both picks, sets the text and calls
 * PickedCallback. getTimeMillis and parseTimeString go the other way, turning formatted text back
 * into epoch milliseconds so a later picker can start from the shown value.
 */
package co.evterix.crew.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import app.crew.util.DatePickerListener;

import co.evterix.crew.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerUtils {
    /**
     * Invoked only after the target's text has been replaced, so an implementation can read the
     * newly formatted value from it.
     */
    public interface PickedCallback {
        void onPicked();
    }

    /**
     * Parses the TextView's current text with the given format. Text that does not parse from its
     * start, including an empty field, falls back to the current time, so the picker opens at now.
     */
    public static long getTimeMillis(TextView target, DateFormat formater) {
        try {
            Date date = formater.parse(target.getText().toString());
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return System.currentTimeMillis();
    }

    /**
     * Same as getTimeMillis but for a plain string; unparseable input yields the current time.
     */
    public static long parseTimeString(String target, DateFormat formater) {
        try {
            Date date = formater.parse(target);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return System.currentTimeMillis();
    }

    /**
     * The Calendar built here is handed to DateSetHandler and read again for the time dialog's
     * starting hour and minute; picking a date does not change it.
     */
    public static void showDateTimePicker(final TextView target, long currentTimeMillis, final DateFormat format, final PickedCallback pickedCallback) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);

        // Calendar months are zero-based, as DatePickerDialog expects, so MONTH passes through
        // without adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(target.getContext(), R.style.CrewTimePickerDialogTheme, new DateSetHandler(target, format, pickedCallback, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)){
            @Override
            public void onStop() {
                // Deliberately does nothing
            }
        };
        datePickerDialog.show();
    }

    /**
     * Time picker dialog whose onStop does nothing; it keeps the listener it was built with in pickerListener.
     */
    public static class SilentStopTimePickerDialog extends TimePickerDialog {
        public final DatePickerListener pickerListener;

        public SilentStopTimePickerDialog(DatePickerListener pickerListener, Context context, TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
            super(context, listener, hourOfDay, minute, is24HourView);
            this.pickerListener = pickerListener;
        }

        @Override
        public void onStop() {
            // Deliberately does nothing
        }
    }

    public static final class SilentStopDatePickerDialog extends DatePickerDialog {
        public SilentStopDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth){
            super(context, listener, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onStop() {
            // Deliberately does nothing
        }
    }

    public static final class DateSetHandler implements DatePickerDialog.OnDateSetListener {

        public final Calendar calendar;
        public final DateFormat format;
        public final DateTimePickerUtils.PickedCallback pickedCallback;
        public final TextView target;

        public DateSetHandler(TextView target, DateFormat format, DateTimePickerUtils.PickedCallback pickedCallback, Calendar calendar) {
            this.target = target;
            this.format = format;
            this.pickedCallback = pickedCallback;
            this.calendar = calendar;
        }

        /**
         * The picked year, zero-based month and day are captured in TimeSetHandler, because the
         * time dialog's callback receives only hour and minute; the final true selects the 24-hour
         * view.
         */
        @Override
        public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(view.getContext(), R.style.CrewTimePickerDialogTheme, new TimeSetHandler(this, year, monthOfYear, dayOfMonth), this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), true){
                @Override
                public void onStop() {
                    // Deliberately does nothing
                }
            };
            timePickerDialog.show();
        }
    }
}
