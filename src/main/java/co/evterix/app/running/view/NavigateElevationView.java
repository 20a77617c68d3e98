/*
 * Shows a route's elevation profile in a chart inflated from a layout and computes the total climb
 * from the same points. Building the view inflates the layout, binds the chart field and then
 * tries to load a cached elevation list from the key-value store. setLatLngElevations is the
 * single path into the shared latLngElevations list and the chart, so getClimb reads whatever list
 * was loaded last.
 */
package co.evterix.app.running.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.LatLngElevationResult;
import co.evterix.app.widget.ChartBaseView;
import co.evterix.app.widget.RunCurveChartView;

import com.alibaba.fastjson.JSON;

import app.util.KeyValueStore;
import app.data.RunChartData;

import java.util.ArrayList;
import java.util.List;

public class NavigateElevationView extends FrameLayout {

    @BindView(R.id.chart_view)
    public RunCurveChartView chart_view;

    public List<LatLngElevationResult.LatLngElevation> latLngElevations;

    /**
     * Both shorter constructors delegate down to the three-argument one, so inflation and binding
     * run whichever is used.
     */
    public NavigateElevationView(Context context) {
        this(context, null);
    }

    public NavigateElevationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigateElevationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        FrameLayout.inflate(context, R.layout.view_nav_elevation, this);
        // Binding must come before loadCachedElevations, because setLatLngElevations calls
        // chart_view and would otherwise fail on a null field.
        ButterKnife.bind(this);

        loadCachedElevations();
    }

    /**
     * An empty stored string or an empty parsed list leaves the current list and chart untouched.
     * A parse failure is printed and ignored.
     */
    public final void loadCachedElevations() {
        try {
            final String elaStr = KeyValueStore.getInstance().getString("navigation_latlng_elevation", "");

            if (!TextUtils.isEmpty(elaStr)) {
                final List<LatLngElevationResult.LatLngElevation> latLngElevations = JSON.parseArray(elaStr, LatLngElevationResult.LatLngElevation.class);
                if (latLngElevations != null && latLngElevations.size() > 0) {
                    setLatLngElevations(latLngElevations);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回爬升
     */
    public float getClimb() {
        if (latLngElevations == null || latLngElevations.size() == 0) {
            return 0;
        }

        // temp is the reference height: it rises only when a step climbs more than 1 and falls
        // with every drop. For example, 10, 10.5, 12, 11, 13 gives 0 (10.5 is within 1 of 10),
        // then 2 (12 against 10), then temp drops to 11, then 2 more, for a climb of 4.
        float climb = 0;
        double temp = 0;

        try {
            for (int i = 0; i < latLngElevations.size(); i++) {
                double cur = latLngElevations.get(i).getElevation();
                if (i > 0) {
                    // Rises of 1 or less neither count nor move temp, so several small rises add
                    // up against the old reference until they exceed 1.
                    if (cur - temp > 1) {
                        climb += cur - temp;
                        temp = cur;
                    } else if (temp > cur) {
                        temp = cur;
                    }
                } else {
                    temp = cur;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return climb;
    }

    public List<LatLngElevationResult.LatLngElevation> getLatLngElevations() {
        return latLngElevations;
    }

    public void setLatLngElevations(List<LatLngElevationResult.LatLngElevation> latLngElevations) {
        try {
            // The list is stored before the chart work, so getClimb sees it even if a later step
            // throws.
            this.latLngElevations = latLngElevations;
            chart_view.setDrawHorizontalGrid(true);

            List<Float> hs = new ArrayList<>();
            for (LatLngElevationResult.LatLngElevation latLngElevation : latLngElevations) {
                hs.add((float) latLngElevation.getElevation());
            }

            float minHeight = Float.MAX_VALUE;
            for (int i = 0; i < hs.size(); i++) {
                float v = hs.get(i);
                if (v < minHeight) {
                    minHeight = v;
                }
            }

            float[] data = new float[hs.size()];
            for (int i = 0; i < hs.size(); i++) {
                // When the lowest point is below zero, every value is shifted up by its magnitude
                // so the lowest becomes 0. A minimum of -5 turns 3 into 8, and non-negative
                // minimums leave the data as it is.
                if (minHeight < 0) {
                    data[i] = hs.get(i) + Math.abs(minHeight);
                } else {
                    data[i] = hs.get(i);
                }
            }

            List<ChartBaseView.AxisLabel> yLabels = RunChartData.createYLabels(data); // 传入已经转换好值的数据
            chart_view.setPaintColor(Color.parseColor("#21FF24"));
            chart_view.setLabelsY(yLabels);

            // The chart's y bounds come from the generated labels, with each label value truncated
            // to int.
            int yMax = 0, yMin = Integer.MAX_VALUE;
            for (ChartBaseView.AxisLabel yLable : yLabels) {
                if (yLable.value < yMin) {
                    yMin = (int) yLable.value;
                }
                if (yLable.value > yMax) {
                    yMax = (int) yLable.value;
                }
            }

            chart_view.setYMax(yMax);
            chart_view.setYMin(yMin);

            chart_view.setData(data);
        } catch (Exception e) {

        }
    }
}
