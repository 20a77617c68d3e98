/*
 * Connects the custom data fragment to its layout. It stores eleven views in the fragment's fields
 * and routes taps on the four slot containers to setCustomDataMain. The two lower slot containers
 * get a click handler but no field. The four clickable views are also kept here so that unbind()
 * can remove their listeners after clearing the fragment's fields, and unbind() throws if it is
 * called twice.
 */
package co.evterix.app.running.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunningDataCustomFragment_ViewBinding implements Unbinder {
    private RunningDataCustomFragment target;

    /**
     * Kept only so that unbind can detach the click listeners; the fragment does not hold a
     * reference to the last two.
     */
    private View runningDataView;
    private View runningData1View;
    private View runningData2View;
    private View runningData3View;

    @UiThread
    public RunningDataCustomFragment_ViewBinding(RunningDataCustomFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type throws at once, and the message names both the field and
        // the click method that need this view.
        view = Utils.findRequiredView(source, R.id.ll_running_data, "field 'll_running_data' and method 'setCustomDataMain'");
         target.ll_running_data = Utils.castView(view, R.id.ll_running_data, "field 'll_running_data'", LinearLayout.class);
        runningDataView = view;
        // The debouncing listener ignores a repeated tap that arrives within the same frame, so a
        // double tap does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCustomDataMain(p0);
            }

        });
         target.tv_running_data_main = Utils.findRequiredViewAsType(source, R.id.tv_running_data_main, "field 'tv_running_data_main'", TextView.class);
         target.tv_running_data_main_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data_main_unit, "field 'tv_running_data_main_unit'", TextView.class);
         target.tv_running_data1 = Utils.findRequiredViewAsType(source, R.id.tv_running_data1, "field 'tv_running_data1'", TextView.class);
         target.tv_running_data1_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data1_unit, "field 'tv_running_data1_unit'", TextView.class);
         target.tv_running_data2 = Utils.findRequiredViewAsType(source, R.id.tv_running_data2, "field 'tv_running_data2'", TextView.class);
         target.tv_running_data2_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data2_unit, "field 'tv_running_data2_unit'", TextView.class);
         target.tv_running_data3 = Utils.findRequiredViewAsType(source, R.id.tv_running_data3, "field 'tv_running_data3'", TextView.class);
         target.tv_running_data3_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data3_unit, "field 'tv_running_data3_unit'", TextView.class);
         target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_running_data1, "field 'll_running_data1' and method 'setCustomDataMain'");
         target.ll_running_data1 = Utils.castView(view, R.id.ll_running_data1, "field 'll_running_data1'", LinearLayout.class);
        runningData1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCustomDataMain(p0);
            }

        });
        // Only a click handler is needed here, since the fragment tells slots apart by view id
        // inside setCustomDataMain.
        view = Utils.findRequiredView(source, R.id.ll_running_data2, "method 'setCustomDataMain'");
        runningData2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCustomDataMain(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.ll_running_data3, "method 'setCustomDataMain'");
        runningData3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCustomDataMain(p0);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RunningDataCustomFragment target = this.target;
        // Calling unbind twice is treated as an error and throws, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_running_data = null;
        target.tv_running_data_main = null;
        target.tv_running_data_main_unit = null;
        target.tv_running_data1 = null;
        target.tv_running_data1_unit = null;
        target.tv_running_data2 = null;
        target.tv_running_data2_unit = null;
        target.tv_running_data3 = null;
        target.tv_running_data3_unit = null;
        target.fl_container = null;
        target.ll_running_data1 = null;

        // Detaching the listeners stops taps from reaching a fragment whose fields are now null.
        runningDataView.setOnClickListener(null);
        runningDataView = null;

        runningData1View.setOnClickListener(null);
        runningData1View = null;

        runningData2View.setOnClickListener(null);
        runningData2View = null;

        runningData3View.setOnClickListener(null);
        runningData3View = null;
    }
}
