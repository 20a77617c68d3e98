/*
 * Wraps a BarChartImageView from an inflated layout together with a column of Y-axis percentage
 * labels. Both constructors fill in defaults: seven X labels, seven zero values, a 0–100 scale and
 * pixel sizes converted from dp. initViews then configures the chart in a required order and
 * starts its animation at once. setDescribe_y later relabels the Y axis in place.
 */
package co.evterix.crew.util.animation.barChart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.crew.R;

import java.util.ArrayList;
import java.util.List;

public class BarChartLinearLayout extends LinearLayout {
    public BarChartImageView chart;
    public String[] xLabels, yLabels;
    public float[] values;
    public int labelTextSize;
    public double chartHeight;
    public List<TextView> yLabelViews;
    public LinearLayout labelContainer;
    public int paddingTop;
    public int chartWidth;
    public int labelColor;
    public float maxValue;

    public BarChartLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At a screen width of 1080 px and density 3: round(1080 × 0.863013698630137) = 932, minus
        // 60 px, gives 872.
        chartWidth = (int) Math.round(BarChartImageView.getScreenWidth(getContext()) * 0.863013698630137) - BarChartImageView.dpToPx(getContext(), 20);
        maxValue = 100;
        xLabels = new String[]{"1", "2", "3", "4", "5", "6", "7"};
        values = new float[]{0, 0, 0, 0, 0, 0, 0};
        yLabels = new String[]{"100%", "75%", "50%", "25%", "0%"};
        labelTextSize = BarChartImageView.dpToPx(getContext(), 10);
        chartHeight = BarChartImageView.dpToPx(getContext(), 233);
        paddingTop = BarChartImageView.dpToPx(getContext(), 23);
        labelColor = getContext().getResources().getColor(R.color.barChartText);
        initViews();
    }

    public BarChartLinearLayout(Context context) {
        super(context);
        chartWidth = (int) Math.round(BarChartImageView.getScreenWidth(getContext()) * 0.863013698630137) - BarChartImageView.dpToPx(getContext(), 20);
        maxValue = 100;
        xLabels = new String[]{"1", "2", "3", "4", "5", "6", "7"};
        values = new float[]{0, 0, 0, 0, 0, 0, 0};
        yLabels = new String[]{"100%", "75%", "50%", "25%", "0%"};
        labelTextSize = BarChartImageView.dpToPx(getContext(), 10);
        chartHeight = BarChartImageView.dpToPx(getContext(), 233);
        paddingTop = BarChartImageView.dpToPx(getContext(), 23);
        labelColor = getContext().getResources().getColor(R.color.barChartText);
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.barchart_linearlayout, this);

        chart = (BarChartImageView) findViewById(R.id.iv_bar_chart);

        // Order matters. The screen width must come before setDescribe_x, whose scroll to the end
        // reads it, and setMax_height must come before setValues, which divides by it. The values
        // array itself is divided in place.
        chart.setPadding_top(paddingTop);
        chart.setHeight(chartHeight);
        chart.setTextSize(labelTextSize);
        chart.setScreen_width(chartWidth);

        chart.setDescribe_x(xLabels);
        chart.setMax_height(maxValue);

        chart.setValues(values,false);

        chart.startAnimation();

        labelContainer = (LinearLayout) findViewById(R.id.ll_des_y);
        int textSize = BarChartImageView.dpToPx(getContext(), 12);
        // Spreads the remaining height evenly between the labels, in integer pixels: at density 3,
        // (699 − 69 − 5 × 36) / 4 = 112. It uses 12 dp as the label height, while setTextSize(12)
        // sets 12 sp.
        int margin = ((int) chartHeight - paddingTop - textSize * yLabels.length) / (yLabels.length - 1);
        String x = "init: " + margin + ";height:" + chartHeight + ";textsize:" + textSize;
        yLabelViews = new ArrayList<>();
        for (int i = 0; i < yLabels.length; i++) {
            TextView tx = new TextView(getContext());
            tx.setText(yLabels[i]);
            tx.setTextSize(12);
            tx.setTextColor(labelColor);
            yLabelViews.add(tx);
            // The last label is created and kept in yLabelViews but not added to the container.
            if (i > 0) tx.setPadding(0, margin, 0, 0);
            if (i != yLabels.length - 1)
                labelContainer.addView(tx);
        }

    }


    public void setDescribe_y(String[] labels) {
        this.yLabels = labels;
        // Only the first size − 1 views, the ones shown, are updated, so labels needs at least
        // that many entries; yLabels is replaced but the views are not rebuilt.
        for (int i = 0; i < yLabelViews.size() - 1; i++) {
            yLabelViews.get(i).setText(labels[i]);
        }
    }


}
