/*
 * Draws a curve chart of a run's pace per distance bin once the shared record is fully loaded.
 * onViewReady reads the animation flag from the arguments and starts observing. The base class
 * then calls onRecordReady, which passes the record to drawChart.
 */
package co.evterix.app.activity.record.record_data;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import co.evterix.app.R;
import co.evterix.app.bean.StepNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.CurveChartView;

import app.data.DistanceBins;

import java.util.List;

public class RecordDataChartFragment extends RunDataBaseFragment {
    /**
     * Looked up in onViewReady and exposed through getChartLayout.
     */
    public RelativeLayout chartLayout;
    public CurveChartView chartView;
    /**
     * When false, the chart appears fully drawn at once instead of animating.
     */
    public boolean animateDraw = true;

    /**
     * Parses the record's stepcontent JSON into step nodes, groups their paces into distance bins
     * and labels the x axis from the record's total meters. It returns without drawing when the
     * record is null, stepcontent is empty or no nodes are parsed.
     */
    public final void drawChart(RunRecord record) {
        chartView = rootView.findViewById(R.id.view_sensor_run_finish_chat);
        if (record == null) return;
        try {
            if (TextUtils.isEmpty(record.stepcontent)) {
                return;
            }
            List<StepNode> nodes = StepNode.fromJson(record.stepcontent);
            if (nodes.size() <= 0) {
                return;
            }
            float[] binPaces = DistanceBins.buildDistanceBins(nodes);
            String[] labelsX = DistanceBins.buildDistanceLabels(record.getMeter());

            chartView.setLabelsX(labelsX);
            chartView.updateRecord(record, binPaces);

            if (animateDraw) {
                // The animation starts 400 ms after the data is set and runs for 2000 ms, while
                // progress 1 draws the full curve immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chartView.startAnimation(2000L);
                    }
                }, 400);

            } else {
                chartView.setProgress(1f);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_chart_r;
    }

    public RelativeLayout getChartLayout() {
        return chartLayout;
    }

    @Override
    public void onViewReady(View rootView) {
        chartLayout = rootView.findViewById(R.id.rl_record_char_layout);
        if (getArguments() != null) {
            // Arguments are optional; without them the chart animates.
            animateDraw = getArguments().getBoolean("is_animation_draw", true);
        }
        observeRecord();
    }

    @Override
    public void onRecordReady(RunRecord record) {
        drawChart(record);
    }
}
