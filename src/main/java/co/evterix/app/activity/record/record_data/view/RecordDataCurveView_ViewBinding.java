/*
 * Assigns each of RecordDataCurveView's bound fields from the inflated view tree, and clears them
 * again on unbind. ButterKnife.bind in the view's constructor finds this class by name and passes
 * the view as both target and source. The constructor looks up each id and checks that the view is
 * present and has the expected type. The field-name strings are used in the failure message.
 * unbind may run only once.
 */
package co.evterix.app.activity.record.record_data.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.RunCurveChartView;

public class RecordDataCurveView_ViewBinding implements Unbinder {
    /**
     * View whose fields are filled. It stays set until unbind, which nulls it to mark the bindings
     * as cleared.
     */
    public RecordDataCurveView target;

    @UiThread
    public RecordDataCurveView_ViewBinding(RecordDataCurveView target, View source) {
        this.target = target;

        target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_detail_step, "field 'llStep'", LinearLayout.class);
        target.llElevate = Utils.findRequiredViewAsType(source, R.id.ll_detail_elevate, "field 'llElevate'", LinearLayout.class);
        target.llHeart = Utils.findRequiredViewAsType(source, R.id.ll_detail_heart, "field 'llHeart'", LinearLayout.class);

        target.tvStepTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_step_title, "field 'tvStepTitle'", TextView.class);
        target.tvStepFreqUnit = Utils.findRequiredViewAsType(source, R.id.tv_detail_step_freq_unit, "field 'tvStepFreqUnit'", TextView.class);
        target.freqChart = Utils.findRequiredViewAsType(source, R.id.chart_detail_step_freq, "field 'freqChart'", RunCurveChartView.class);
        target.strideChart = Utils.findRequiredViewAsType(source, R.id.chart_detail_step_stride, "field 'strideChart'", RunCurveChartView.class);
        target.elevateChart = Utils.findRequiredViewAsType(source, R.id.chart_detail_elevate, "field 'elevateChart'", RunCurveChartView.class);
        target.heartChart = Utils.findRequiredViewAsType(source, R.id.chart_detail_heart, "field 'heartChart'", RunCurveChartView.class);
        target.llStepWarning = Utils.findRequiredViewAsType(source, R.id.ll_detail_step_warning, "field 'llStepWarning'", LinearLayout.class);
        target.llElevateNoData = Utils.findRequiredViewAsType(source, R.id.ll_detail_elevate_warning, "field 'llElevateNoData'", LinearLayout.class);
        target.tv_heartbeat_max = Utils.findRequiredViewAsType(source, R.id.tv_heartbeat_max, "field 'tv_heartbeat_max'", TextView.class);
        target.tv_heartbeat_min = Utils.findRequiredViewAsType(source, R.id.tv_heartbeat_min, "field 'tv_heartbeat_min'", TextView.class);
        target.tv_heartbeat_average = Utils.findRequiredViewAsType(source, R.id.tv_heartbeat_average, "field 'tv_heartbeat_average'", TextView.class);
        target.tv_avg_step_stride = Utils.findRequiredViewAsType(source, R.id.tv_avg_step_stride, "field 'tv_avg_step_stride'", TextView.class);
        target.tv_freq_average = Utils.findRequiredViewAsType(source, R.id.tv_freq_average, "field 'tv_freq_average'", TextView.class);
        target.layout_avg_step_stride = Utils.findRequiredView(source, R.id.layout_avg_step_stride, "field 'layout_avg_step_stride'");
        target.tv_clim_sum = Utils.findRequiredViewAsType(source, R.id.tv_clim_sum, "field 'tv_clim_sum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecordDataCurveView target = this.target;
        if (target == null) {
            // A second unbind call reaches this line, because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so an unbind that fails partway still counts as
        // done.
        this.target = null;

        // Clearing drops the view's references to its children. Any update method called on the
        // view after this would dereference these null fields.
        target.llStep = null;
        target.llElevate = null;
        target.llHeart = null;
        target.tvStepTitle = null;
        target.tvStepFreqUnit = null;
        target.freqChart = null;
        target.strideChart = null;
        target.elevateChart = null;
        target.heartChart = null;
        target.llStepWarning = null;
        target.llElevateNoData = null;
        target.tv_heartbeat_max = null;
        target.tv_heartbeat_min = null;
        target.tv_heartbeat_average = null;
        target.tv_avg_step_stride = null;
        target.tv_freq_average = null;
        target.layout_avg_step_stride = null;
        target.tv_clim_sum = null;
    }
}
