package co.evterix.crew.util;

import android.app.DatePickerDialog;
import android.widget.TextView;

import co.evterix.crew.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerUtils {
    public interface PickedCallback {
        void onPicked();
    }

    /**
     * Parses the view's current text with the given format; on a parse failure it falls back to
     * the current time instead of throwing.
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
     * Shows a date picker seeded from currentTimeMillis, then a time picker; the result is written
     * into target with format and pickedCallback fires once both are set.
     */
    public static void showDateTimePicker(final TextView target, long currentTimeMillis, final DateFormat format, final PickedCallback pickedCallback) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);

        // onStop is overridden to do nothing, so stopping the dialog runs none of the base
        // dialog's onStop behaviour.
        DatePickerDialog datePickerDialog = new DatePickerDialog(target.getContext(), R.style.CrewTimePickerDialogTheme, new DateTimePickerUtils$3(target, format, pickedCallback, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)){
            @Override
            public void onStop() {
                // Deliberately does nothing
            }
        };
        datePickerDialog.show();
    }
}
