/*
 * Connects a RunningDataView to its inflated layout. It looks up each slot's frame, value and
 * label views by id, stores them in the view's fields, and routes each frame's click to the
 * matching onRunRecordDataNClick handler. unbind reverses this by clearing the fields and
 * detaching the listeners, and it may succeed only once per binding.
 */
package co.evterix.app.running.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunningDataView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null target marks the bindings as already released.
     */
    private RunningDataView target;

    /**
     * The frames are kept here so unbind can remove the click listeners attached to them.
     */
    private View dataView1;
    private View dataView2;
    private View dataView3;
    private View dataView4;

    /**
     * Runs on the UI thread. findRequiredView throws when an id is absent from the layout, naming
     * the field and method in its message. castView checks that the found view is a FrameLayout.
     */
    @UiThread
    public RunningDataView_ViewBinding(RunningDataView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_running_data1, "field 'fl_running_data1' and method 'onRunRecordData1Click'");
        target.fl_running_data1 = Utils.castView(view, R.id.fl_running_data1, "field 'fl_running_data1'", FrameLayout.class);
        dataView1 = view;
        // DebouncingOnClickListener drops a repeat click until the previous one has been handled
        // on the main thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRunRecordData1Click();
            }
        });
        target.tv_running_data1 = Utils.findRequiredViewAsType(source, R.id.tv_running_data1, "field 'tv_running_data1'", TextView.class);
        target.tv_running_type1 = Utils.findRequiredViewAsType(source, R.id.tv_running_type1, "field 'tv_running_type1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_running_data2, "field 'fl_running_data2' and method 'onRunRecordData2Click'");
        target.fl_running_data2 = Utils.castView(view, R.id.fl_running_data2, "field 'fl_running_data2'", FrameLayout.class);
        dataView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRunRecordData2Click();
            }
        });
        target.tv_running_data2 = Utils.findRequiredViewAsType(source, R.id.tv_running_data2, "field 'tv_running_data2'", TextView.class);
        target.tv_running_type2 = Utils.findRequiredViewAsType(source, R.id.tv_running_type2, "field 'tv_running_type2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_running_data3, "field 'fl_running_data3' and method 'onRunRecordData3Click'");
        target.fl_running_data3 = Utils.castView(view, R.id.fl_running_data3, "field 'fl_running_data3'", FrameLayout.class);
        dataView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRunRecordData3Click();
            }
        });
        target.tv_running_data3 = Utils.findRequiredViewAsType(source, R.id.tv_running_data3, "field 'tv_running_data3'", TextView.class);
        target.tv_running_type3 = Utils.findRequiredViewAsType(source, R.id.tv_running_type3, "field 'tv_running_type3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_running_data4, "field 'fl_running_data4' and method 'onRunRecordData4Click'");
        target.fl_running_data4 = Utils.castView(view, R.id.fl_running_data4, "field 'fl_running_data4'", FrameLayout.class);
        dataView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRunRecordData4Click();
            }
        });
        target.tv_running_data4 = Utils.findRequiredViewAsType(source, R.id.tv_running_data4, "field 'tv_running_data4'", TextView.class);
        target.tv_running_type4 = Utils.findRequiredViewAsType(source, R.id.tv_running_type4, "field 'tv_running_type4'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null. Clearing the
     * fields and listeners means the frames no longer call into the view or keep it referenced
     * through this object.
     */
    @Override
    @CallSuper
    public void unbind() {
        RunningDataView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fl_running_data1 = null;
        target.tv_running_data1 = null;
        target.tv_running_type1 = null;
        target.fl_running_data2 = null;
        target.tv_running_data2 = null;
        target.tv_running_type2 = null;
        target.fl_running_data3 = null;
        target.tv_running_data3 = null;
        target.tv_running_type3 = null;
        target.fl_running_data4 = null;
        target.tv_running_data4 = null;
        target.tv_running_type4 = null;

        dataView1.setOnClickListener(null);
        dataView1 = null;
        dataView2.setOnClickListener(null);
        dataView2 = null;
        dataView3.setOnClickListener(null);
        dataView3 = null;
        dataView4.setOnClickListener(null);
        dataView4 = null;
    }
}
