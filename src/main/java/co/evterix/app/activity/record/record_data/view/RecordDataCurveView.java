/*
 * Draws a run record's step-frequency, stride, elevation and heart-rate curves and fills in the
 * summary numbers beneath them. The constructor inflates the layout, binds the child views with
 * ButterKnife, then sets the font on the summary text. setRecord is the entry point: it stores the
 * record in the shared field, draws step frequency for every record, draws stride and elevation
 * only for run type 1, and draws heart rate when RecordStats reports it. Each update method
 * swallows chart-building exceptions and then still sets its summary text. The warningShown flag,
 * set while drawing, later decides whether setScreenShotMode does anything.
 */
package co.evterix.app.activity.record.record_data.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.StepNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.ChartBaseView;
import co.evterix.app.widget.RunCurveChartView;

import com.alibaba.fastjson.JSON;

import app.util.ChartDataScaler;
import app.util.FontUtil;
import app.util.NumberFormatter;
import app.data.RunChartData;
import app.route2.RecordStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RecordDataCurveView extends FrameLayout {

    @BindView(R.id.ll_detail_step)
    public LinearLayout llStep;
    @BindView(R.id.ll_detail_elevate)
    public LinearLayout llElevate;
    @BindView(R.id.ll_detail_heart)
    public LinearLayout llHeart;
    @BindView(R.id.tv_detail_step_title)
    public TextView tvStepTitle;
    @BindView(R.id.tv_detail_step_freq_unit)
    public TextView tvStepFreqUnit;
    @BindView(R.id.chart_detail_step_freq)
    public RunCurveChartView freqChart;
    @BindView(R.id.chart_detail_step_stride)
    public RunCurveChartView strideChart;
    @BindView(R.id.chart_detail_elevate)
    public RunCurveChartView elevateChart;
    @BindView(R.id.chart_detail_heart)
    public RunCurveChartView heartChart;
    @BindView(R.id.ll_detail_step_warning)
    public LinearLayout llStepWarning;
    @BindView(R.id.ll_detail_elevate_warning)
    public LinearLayout llElevateNoData;
    @BindView(R.id.tv_heartbeat_max)
    public TextView tv_heartbeat_max;
    @BindView(R.id.tv_heartbeat_min)
    public TextView tv_heartbeat_min;
    @BindView(R.id.tv_heartbeat_average)
    public TextView tv_heartbeat_average;
    @BindView(R.id.tv_avg_step_stride)
    public TextView tv_avg_step_stride;
    @BindView(R.id.tv_freq_average)
    public TextView tv_freq_average;
    @BindView(R.id.layout_avg_step_stride)
    public View layout_avg_step_stride;
    @BindView(R.id.tv_clim_sum)
    public TextView tv_clim_sum;

    /**
     * Record currently shown; set by setRecord and read by every update method, so it must be
     * non-null before any update method runs.
     */
    public RunRecord record;
    /**
     * Set to true by updateStepFreq and updateStride when the step-data check fails, and never set
     * back to false in this class; setScreenShotMode does nothing while it is false.
     */
    public boolean warningShown;

    public RecordDataCurveView(Context context) {
        this(context, null);
    }

    public RecordDataCurveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Binding must come before applyTypeface, because applyTypeface reads the bound text-view
     * fields, which are still null until ButterKnife assigns them.
     */
    public RecordDataCurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_record_data_curve, this);
        ButterKnife.bind(this);
        applyTypeface();
    }

    public final List<StepNode> parseStepNodes(RunRecord runRecord) {
        return StepNode.fromJson(runRecord.stepcontent);
    }

    /**
     * Applies the FontUtil typeface to the six numeric summary text views.
     */
    public final void applyTypeface() {
        List<TextView> titleTvs = Arrays.asList(
                tv_heartbeat_max,
                tv_heartbeat_min,
                tv_heartbeat_average,
                tv_avg_step_stride,
                tv_freq_average,
                tv_clim_sum);
        for (TextView textView : titleTvs) {
            textView.setTypeface(FontUtil.getTypeface());
        }
    }

    /**
     * Returns false when no record is set; otherwise returns RecordStats' step-data validity.
     * Callers treat false as the case that needs the step warning.
     */
    public boolean hasStepWarning() {
        if (record == null) {
            return false;
        }
        return new RecordStats(record).isStepDataValid();
    }

    public void setRecord(RunRecord record) {
        // A null record is ignored, and the view keeps showing the previous record.
        if (record == null) {
            return;
        }
        this.record = record;
        updateStepFreq();

        // Only run type 1 gets the stride chart and, when its altitude string is non-empty, the
        // elevation chart; other types get the no-stride title instead.
        if (record.runType == 1) {
            updateStride();

            if (!TextUtils.isEmpty(record.altitude)) {
                updateElevation();
            }
        } else {
            tvStepTitle.setText(R.string.record_data_rate_no_stride);
        }
        RecordStats rs = new RecordStats(record);
        // The heart-rate block is left untouched unless RecordStats finds heart-rate data.
        if (rs.hasHeartRate()) {
            updateHeartRate();
        }
    }

    public void setScreenShotMode(boolean isScreenShotMode) {
        // When no warning was flagged, the step block keeps whatever visibility updateStepFreq
        // gave it.
        if (!warningShown) {
            return;
        }

        if (isScreenShotMode) {
            llStep.setVisibility(GONE);
        } else {
            llStep.setVisibility(VISIBLE);
        }
    }

    public final void updateStepFreq() {
        // Null or empty step content is normalised to an empty string before parsing.
        if (TextUtils.isEmpty(record.stepcontent)) {
            record.stepcontent = "";
        }
        try {
            // A default axis of 50/100 with a maximum of 100 is configured first; when step nodes
            // exist, the maximum is raised to 250 further down.
            freqChart.setDrawHorizontalGrid(true);
            freqChart.setUnitTextX(getContext().getString(R.string.minute));
            freqChart.setPaintColor(ContextCompat.getColor(getContext(), R.color.v4_gold));
            if (record.runType == 1) {
                freqChart.setShowMinWidth(true);
            }

            // Run type 7 never sets the warning flag from here, even when the step data fails the
            // check.
            if (!hasStepWarning() && record.runType != 7) {
                warningShown = true;
            }

            List<ChartBaseView.AxisLabel> labelsX = RunChartData.buildTimeAxisLabels(record.second);
            freqChart.setLabelsX(labelsX);
            // The last X label is the whole number of minutes, by integer division; for example,
            // 1830 seconds gives 30.
            freqChart.setMaxXLable(record.second / 60);
            freqChart.addLabelY(50, "50");
            freqChart.addLabelY(100, "100");
            freqChart.setYMax(100);

            int maxStepFreq = 0;
            List<StepNode> stepNodes = parseStepNodes(record);
            if (stepNodes.size() > 0) {
                float[] stepFreq = RunChartData.buildStepRates(stepNodes);

                stepFreq = ChartDataScaler.scale(stepFreq, 100.0f);

                // Rates are divided by the sample interval over 5. An interval of 10 halves every
                // value, and intervals below 5 raise the values before the 250 cap. Intervals of
                // 0 and 5 skip this step, so their values are not capped.
                if (record.getSampleinterval() != 0 && record.getSampleinterval() != 5) {
                    float p = record.getSampleinterval() / 5f;
                    for (int i = 0; i < stepFreq.length; i++) {
                        stepFreq[i] /= p;
                        if (stepFreq[i] > 250) {
                            stepFreq[i] = 250;
                        }
                    }
                }

                for (float v : stepFreq) {
                    maxStepFreq = Math.max((int) v, maxStepFreq);
                }

                // Fixed 0–250 scale with blank end labels, matching the 250 cap applied above.
                List<ChartBaseView.AxisLabel> labelY = new ArrayList<>();
                labelY.add(new ChartBaseView.AxisLabel(0, ""));
                labelY.add(new ChartBaseView.AxisLabel(50, "50"));
                labelY.add(new ChartBaseView.AxisLabel(100, "100"));
                labelY.add(new ChartBaseView.AxisLabel(150, "150"));
                labelY.add(new ChartBaseView.AxisLabel(200, "200"));
                labelY.add(new ChartBaseView.AxisLabel(250, ""));

                freqChart.setLabelsY(labelY);
                // Each sample is one X step, so the X maximum is the last index.
                freqChart.setXMax(stepFreq.length - 1);
                freqChart.setYMax(250);
                freqChart.setData(stepFreq);
                // The step block is shown only when step nodes were parsed; otherwise it is
                // hidden.
                llStep.setVisibility(VISIBLE);
            } else {
                llStep.setVisibility(GONE);
            }
        } catch (Exception e) {
        }

        // Runs even if the chart code threw, because every exception above is swallowed. The
        // averages come from RecordStats, not from the plotted array.
        RecordStats rs = new RecordStats(record);
        final String avgStepFrequency = rs.getAvgStepFrequency();
        final String avgStepLength = rs.getAvgStepLength();
        tv_avg_step_stride.setText(avgStepLength);
        tv_freq_average.setText(avgStepFrequency);
        // The average-stride row is visible only for run type 1.
        layout_avg_step_stride.setVisibility(record.runType == 1 ?
                View.VISIBLE : View.GONE);
    }

    public void updateElevation() {
        try {
            // Default 10/20 axis with a maximum of 20, used unless altitude samples exist.
            List<ChartBaseView.AxisLabel> labelsX = RunChartData.buildTimeAxisLabels(record.second);
            elevateChart.setLabelsX(labelsX);
            elevateChart.setMaxXLable(record.second / 60);
            elevateChart.setDrawHorizontalGrid(true);
            elevateChart.setUnitTextX(getContext().getString(R.string.minute));
            elevateChart.addLabelY(10, "10");
            elevateChart.addLabelY(20, "20");
            elevateChart.setYMax(20);
            // The altitude string is read as a JSON array of floats.
            List<Float> elevateList = JSON.parseArray(record.altitude, Float.class);

            if (elevateList.size() > 0) {
                // Sample down to roughly 40 points
                int dot = elevateList.size() / 40 + 1;
                List<Float> temp = new ArrayList<>();
                float minElevate = Float.MAX_VALUE;
                // Keeps every dot-th sample and tracks the minimum over the kept samples only. For
                // example, 100 samples give dot = 100/40 + 1 = 3, keeping indices 0, 3, …, 99,
                // which is 34 points; 39 samples give dot 1, so all are kept.
                for (int i = 0; i < elevateList.size(); i += dot) {
                    float client = elevateList.get(i);
                    temp.add(client);
                    if (client < minElevate) {
                        minElevate = client;
                    }
                }
                // Shift negative altitudes so the lowest point is zero
                float[] elevate = new float[temp.size()];
                for (int i = 0; i < temp.size(); i++) {
                    // For example, with a minimum of -3, the value -3 becomes 0 and 5 becomes 8. A
                    // minimum of zero or more leaves the values as they are, so the curve need not
                    // start at zero.
                    if (minElevate < 0) {
                        elevate[i] = temp.get(i) + Math.abs(minElevate);
                    } else {
                        elevate[i] = temp.get(i);
                    }
                }
                List<ChartBaseView.AxisLabel> labelsY = RunChartData.buildValueAxisLabels(elevate);

                elevateChart.setPaintColor(ContextCompat.getColor(getContext(), R.color.color_FFBB22));
                elevateChart.setLabelsY(labelsY);
                // The Y range is taken from the generated label values, each cast to int, so a
                // label value of 12.5 counts as 12.
                int min = Integer.MAX_VALUE;
                int max = 0;
                for (ChartBaseView.AxisLabel label : labelsY) {
                    if (label.value < min) {
                        min = (int) label.value;
                    }
                    if (label.value > max) {
                        max = (int) label.value;
                    }
                }
                elevateChart.setYMax(max);
                elevateChart.setYMin(min);
                elevateChart.setData(elevate);
                // Runs only when altitude samples exist. With an empty list, neither the no-data
                // layout nor the chart block changes visibility.
                llElevateNoData.setVisibility(GONE);
                llElevate.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
        }
        // Runs even when the chart failed. Total ascent comes from RecordStats, not from the
        // sampled altitude list.
        NumberFormatter numberFormatter = new NumberFormatter("#0.00");
        float totalAscent = new RecordStats(record).getTotalAscent();
        tv_clim_sum.setText(numberFormatter.format(totalAscent));
    }

    public final void updateHeartRate() {
        // An empty heart-rate string is normalised to an empty string before parsing.
        if (TextUtils.isEmpty(record.getHeartRate())) {
            record.setHeartRate("");
        }
        try {
            heartChart.setPaintColor(ContextCompat.getColor(getContext(), R.color.v4_red));
            heartChart.setDrawHorizontalGrid(true);
            heartChart.setUnitTextX(getContext().getString(R.string.minute));

            List<ChartBaseView.AxisLabel> labelsX = RunChartData.buildTimeAxisLabels(record.second);
            heartChart.setLabelsX(labelsX);
            heartChart.setMaxXLable(record.second / 60);

            // Heart rates are read as a JSON array of floats.
            List<Float> heartbeatList = JSON.parseArray(record.getHeartRate(), Float.class);
            if (heartbeatList.size() > 0) {
                float[] heartFreq = new float[heartbeatList.size()];
                int maxHeartbeat = 0;
                int minHeartbeat = Integer.MAX_VALUE;
                for (int i = 0; i < heartbeatList.size(); i++) {
                    heartFreq[i] = heartbeatList.get(i);
                    maxHeartbeat = Math.max((int) heartFreq[i], maxHeartbeat);
                    minHeartbeat = Math.min((int) heartFreq[i], minHeartbeat);
                }

                List<Integer> problemIndexList = new ArrayList<>();
                // Indices of readings at or below zero are passed to the chart as problem points;
                // for example, [120, 0, 130] gives [1].
                for (int i = 0; i < heartFreq.length; i++) {
                    if (heartFreq[i] <= 0) {
                        problemIndexList.add(i);
                    }
                }
                heartChart.setProblemIndexList(problemIndexList);

                List<ChartBaseView.AxisLabel> labelsY = RunChartData.buildYAxisLabels(heartFreq);

                // The Y maximum is the largest label value. It starts at 0, so labels that are all
                // negative would give a maximum of 0.
                float mH = 0, mL = Integer.MAX_VALUE;
                for (ChartBaseView.AxisLabel label : labelsY) {
                    if (label.value > mH) {
                        mH = label.value;
                    }
                    if (label.value < mL) {
                        mL = label.value;
                    }
                }
                // Removes only the first label whose text is "0". The break is needed because
                // removing during a for-each loop and then continuing to iterate would throw
                // ConcurrentModificationException.
                for (ChartBaseView.AxisLabel label : labelsY) {
                    if (label.text.equals("0")) {
                        labelsY.remove(label);
                        break;
                    }
                }
                heartChart.setLabelsY(labelsY);
                heartChart.setYMax(mH);
                // The Y minimum is fixed at 0, whatever the labels span.
                heartChart.setYMin(0);
                heartChart.setData(heartFreq);
                llHeart.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
        }
        // The summary is computed from RecordStats' heart-rate list, separate from the chart data.
        RecordStats stats = new RecordStats(record);
        List<Integer> heartRates = stats.getHeartRates();
        // An empty list, or one with only zeros, returns early and leaves the three text views
        // unchanged.
        if (heartRates.size() == 0) return;
        int validCount = 0;
        int maxHeart = 0;
        int minHeart = Integer.MAX_VALUE;
        int totalHeart = 0;
        // Zero readings are skipped. For example, [0, 120, 140, 0, 130] gives a count of 3, a
        // total of 390, an average of 130, a max of 140 and a min of 120. The average uses integer
        // division, so 120 and 121 give 120.
        for (Integer r : heartRates) {
            if (r != 0) {
                validCount++;
                totalHeart += r;
                if (r > maxHeart) {
                    maxHeart = r;
                }
                if (r < minHeart) {
                    minHeart = r;
                }
            }
        }
        if (validCount == 0) return;
        int avg = totalHeart / validCount;
        tv_heartbeat_max.setText(maxHeart + "");
        tv_heartbeat_min.setText(minHeart + "");
        tv_heartbeat_average.setText(avg + "");
    }

    public final void updateStride() {
        if (TextUtils.isEmpty(record.stepcontent)) {
            record.stepcontent = "";
        }
        try {
            // The stride chart draws no X labels and uses a blank X unit.
            strideChart.setDrawXLabels(false);
            strideChart.setUnitTextX(" ");
            strideChart.setPaintColor(ContextCompat.getColor(getContext(), R.color.v4_blue));
            strideChart.setShowMinWidth(true);

            // A failed step-data check shows the warning and sets the flag that setScreenShotMode
            // consults.
            if (hasStepWarning()) {
                llStepWarning.setVisibility(GONE);
            } else {
                llStepWarning.setVisibility(VISIBLE);
                warningShown = true;
            }

            List<ChartBaseView.AxisLabel> labelsX = RunChartData.buildTimeAxisLabels(record.second);
            strideChart.setLabelsX(labelsX);
            strideChart.setMaxXLable(record.second / 60);
            strideChart.setDrawYLabelOnRight(true);
            strideChart.addLabelY(1, "1.0");
            strideChart.addLabelY(2, "2.0");
            strideChart.setYMax(2.0f);

            List<StepNode> stepNodes = parseStepNodes(record);
            // When step nodes exist, the threshold test below decides the final warning
            // visibility, but warningShown keeps the value set above.
            if (stepNodes.size() > 0) {
                tvStepFreqUnit.setVisibility(VISIBLE);
                float[] paceList = RunChartData.buildPaceSeries(record);

                if (RunChartData.isMostlyAboveThreshold(paceList)) {
                    llStepWarning.setVisibility(VISIBLE);
                } else {
                    llStepWarning.setVisibility(GONE);
                }

                RunChartData.smoothSpikes(paceList);
                paceList = ChartDataScaler.scale(paceList, 1.0f);
                // Caps values at the 2.5 top of the fixed axis; for example, 3.1 becomes 2.5.
                for (int i = 0; i < paceList.length; i++) {
                    if (paceList[i] > 2.5f) {
                        paceList[i] = 2.5f;
                    }
                }

                // Fixed 0–2.5 scale with blank end labels.
                List<ChartBaseView.AxisLabel> labelY = new ArrayList<>();
                labelY.add(new ChartBaseView.AxisLabel(0, ""));
                labelY.add(new ChartBaseView.AxisLabel(0.5f, "0.5"));
                labelY.add(new ChartBaseView.AxisLabel(1.0f, "1.0"));
                labelY.add(new ChartBaseView.AxisLabel(1.5f, "1.5"));
                labelY.add(new ChartBaseView.AxisLabel(2.0f, "2.0"));
                labelY.add(new ChartBaseView.AxisLabel(2.5f, ""));

                strideChart.setLabelsY(labelY);
                strideChart.setYMax(2.5f);
                strideChart.setData(paceList);
                tvStepTitle.setText(R.string.record_data_rate_stride);
            } else {
                tvStepTitle.setText(R.string.record_data_rate_no_stride);
            }
        } catch (Exception e) {
        }
    }
}
