/*
 * Binds TrainSelectTimeDialog to its layout in ButterKnife's way. It looks up the number picker
 * and the four clickable views by id and attaches debouncing click listeners that call the
 * dialog's handlers. unbind reverses every step, and a second unbind throws.
 */
package co.evterix.training.widget;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainSelectTimeDialog_ViewBinding implements Unbinder {
    public TrainSelectTimeDialog target;

    public View cancelView;
    public View confirmView;
    public View blankView;
    public View layoutView;

    @UiThread
    public TrainSelectTimeDialog_ViewBinding(TrainSelectTimeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType and findRequiredView throw, quoting the given field or method
        // name, if the id is missing or, for the picker, if the view has the wrong type.
        target.picker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'picker'", NumberPicker.class);
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onCancel'");
        cancelView = view;
        // DebouncingOnClickListener drops a click that comes straight after another click, so a
        // fast double tap cannot run confirm or cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onConfirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_select_time_blank, "method 'onBlankClick'");
        blankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlankClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_select_time, "method 'onLayoutClick'");
        layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a repeated call fails the null check with
        // IllegalStateException instead of unbinding twice.
        TrainSelectTimeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picker = null;
        // Each stored view loses its click listener before the reference is dropped, so later taps
        // no longer reach the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        blankView.setOnClickListener(null);
        blankView = null;
        layoutView.setOnClickListener(null);
        layoutView = null;
    }
}
