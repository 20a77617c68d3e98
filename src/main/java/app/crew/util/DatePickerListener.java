/*
 * No-op date-set listener: onDateSet ignores the chosen year, month and day.
 */
package app.crew.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {

        }

    }
