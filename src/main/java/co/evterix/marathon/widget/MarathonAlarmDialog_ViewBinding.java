/*
 * Binds MarathonAlarmDialog's picker field and attaches its cancel and confirm handlers to the
 * views with those ids. The two clickable views are kept so unbind can detach their listeners.
 * Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the
 * picker and both listeners, and a second call throws.
 */
package co.evterix.marathon.widget;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.marathon.R;

public class MarathonAlarmDialog_ViewBinding implements Unbinder {
    public MarathonAlarmDialog target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    public View cancelView;
    public View confirmView;

    @UiThread
    public MarathonAlarmDialog_ViewBinding(MarathonAlarmDialog target, View source) {
        this.target = target;

        View view;
        target.picker = Utils.findRequiredViewAsType(source, R.id.picker_minute, "field 'picker'", NumberPicker.class);
        // The method name in the description appears only in the exception thrown when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.iv_remind_cancel, "method 'onCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_remind_cconfirm, "method 'onConfirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MarathonAlarmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picker = null;

        // Removing the listeners stops the anonymous click classes, which capture target, from
        // calling the dialog after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
