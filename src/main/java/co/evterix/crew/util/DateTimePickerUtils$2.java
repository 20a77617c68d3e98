package co.evterix.crew.util;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog with an empty onStop, so stopping it runs none of the base class's onStop
 * behaviour.
 */
public final class DateTimePickerUtils$2 extends DatePickerDialog {
    public DateTimePickerUtils$2(Context context, DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth){
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onStop() {
        // Deliberately does nothing
    }
}
