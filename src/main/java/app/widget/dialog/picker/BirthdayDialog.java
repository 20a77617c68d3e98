/*
 * Preconfigures a dialog builder for picking a birthday, with a title and OK and cancel buttons in
 * the primary and secondary text colors. setDate installs a calendar view opened at the given date
 * as the custom view and returns the builder for chaining.
 */
package app.widget.dialog.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import co.evterix.app.base.R;
import app.util.ResourceUtils;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.dialog.JoyCalendarView;

public class BirthdayDialog extends MyMaterialDialog.SafeBuilder {

    public BirthdayDialog(@NonNull Context context) {
        super(context);
        title(R.string.choose_your_birthday).positiveColor(ResourceUtils.getColor(R.color.TextPrimary)).
                negativeColor(ResourceUtils.getColor(R.color.TextSecondary)).
                positiveText(R.string.ok).
                negativeText(R.string.cancel);
    }

    public BirthdayDialog setDate(int yy, int mm, int dd) {
        customView = new JoyCalendarView(context, yy, mm, dd);
        return this;
    }
}
