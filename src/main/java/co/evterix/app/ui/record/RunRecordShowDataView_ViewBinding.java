/*
 * Wires a RunRecordShowDataView to its layout. The constructor finds three clickable data layouts
 * and six value and unit text views in source, stores them in the target's fields, and routes a
 * click on each layout to the target's matching first, second or third handler. The three layouts
 * are also kept here, so unbind can still detach their listeners after it clears the target's
 * fields. unbind may run only once per binding.
 */
package co.evterix.app.ui.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunRecordShowDataView_ViewBinding implements Unbinder {
    public RunRecordShowDataView target;

    /**
     * These hold the clickable layouts apart from the target, so their listeners can be removed
     * after the target reference is cleared.
     */
    public View firstDataView;
    public View secondDataView;
    public View thirdDataView;

    @UiThread
    public RunRecordShowDataView_ViewBinding(final RunRecordShowDataView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException that quotes this description if the id
        // is absent from source. A layout missing any of the nine views therefore fails at bind
        // time.
        view = Utils.findRequiredView(source, R.id.layout_run_record_show_data_first, "field 'layout_run_record_show_data_first' and method 'onRunRecordDataFirstClick'");
        target.layout_run_record_show_data_first = view;
        firstDataView = view;
        // The anonymous listener captures target. DebouncingOnClickListener ignores repeat clicks
        // until it re-enables itself, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRunRecordDataFirstClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_run_record_show_data_second, "field 'layout_run_record_show_data_second' and method 'onRunRecordDataSecondClick'");
        target.layout_run_record_show_data_second = view;
        secondDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRunRecordDataSecondClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_run_record_show_data_third, "field 'layout_run_record_show_data_third' and method 'onRunRecordDataThirdClick'");
        target.layout_run_record_show_data_third = view;
        thirdDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRunRecordDataThirdClick();
            }
        });
        // findRequiredViewAsType also checks the view's class and fails with the description if
        // the view is not a TextView.
        target.tv_first_value = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'tv_first_value'", TextView.class);
        target.tv_first_unit = Utils.findRequiredViewAsType(source, R.id.tv_first_unit, "field 'tv_first_unit'", TextView.class);
        target.tv_second_value = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'tv_second_value'", TextView.class);
        target.tv_second_unit = Utils.findRequiredViewAsType(source, R.id.tv_second_unit, "field 'tv_second_unit'", TextView.class);
        target.tv_third_value = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'tv_third_value'", TextView.class);
        target.tv_third_unit = Utils.findRequiredViewAsType(source, R.id.tv_third_unit, "field 'tv_third_unit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RunRecordShowDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is nulled before anything else, so a second unbind call throws above
        // instead of clearing the fields twice.
        this.target = null;

        target.layout_run_record_show_data_first = null;
        target.layout_run_record_show_data_second = null;
        target.layout_run_record_show_data_third = null;
        target.tv_first_value = null;
        target.tv_first_unit = null;
        target.tv_second_value = null;
        target.tv_second_unit = null;
        target.tv_third_value = null;
        target.tv_third_unit = null;

        // Removing the listeners drops the anonymous objects that still capture the target.
        firstDataView.setOnClickListener(null);
        firstDataView = null;
        secondDataView.setOnClickListener(null);
        secondDataView = null;
        thirdDataView.setOnClickListener(null);
        thirdDataView = null;
    }
}
