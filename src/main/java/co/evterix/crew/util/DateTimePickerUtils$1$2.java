package co.evterix.crew.util;

import android.app.TimePickerDialog;
import android.content.Context;

import app.crew.util.DatePickerListener;

/**
 * Time picker dialog whose onStop does nothing; it keeps the listener it was built with in this$0.
 */
public class DateTimePickerUtils$1$2 extends TimePickerDialog {
    public final DatePickerListener this$0;

    public DateTimePickerUtils$1$2(DatePickerListener pickerListener, Context context, TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
        this.this$0 = pickerListener;
    }

    @Override
    public void onStop() {
        // Deliberately does nothing
    }
}
