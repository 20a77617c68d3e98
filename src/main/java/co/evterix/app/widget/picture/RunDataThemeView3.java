/*
 * Shows run data in another picture theme: the distance, and a date line that ends with the time
 * of day, over a container whose background colour and alpha can be set. The text colour setter
 * recolours the three labels and tints the watermark drawable. Both colour setters keep the last
 * value and skip the view work when it repeats.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeView3 extends RunDataThemeView {

    @BindView(R.id.fl_data_container)
    public FrameLayout fl_data_container;

    @BindView(R.id.ll_data_container)
    public LinearLayout ll_data_container;

    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;

    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;

    @BindView(R.id.tv_data_date)
    public TextView tv_data_date;

    @BindView(R.id.iv_watermark)
    public ImageView iv_watermark;

    /**
     * Last applied colours; both start at 0, so a first request for colour 0 is treated as already
     * applied.
     */
    public int textColor;

    public int backgroundColor;

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_3;
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
        // Same month, day and year pattern as the weather theme, with getTimeString appended after
        // one more space.
        tv_data_date.setText(formatTime("MMM") + " " + getDay() + "，" + getYear() + " " + getTimeString());
    }

    @Override
    public void setTextColor(int textColor) {
        if (this.textColor == textColor) {
            return;
        }

        this.textColor = textColor;

        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        tv_data_date.setTextColor(textColor);
        DrawableCompat.setTint(iv_watermark.getDrawable(), textColor);
    }

    @Override
    public void setTextColorInverse(int textColorInverse) {

    }

    @Override
    public void setBackgroundWithAlpha(int backgroundColor, float alpha) {
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            ll_data_container.setBackgroundColor(backgroundColor);
        }
        // The int cast truncates: alpha 1.0 gives 255, and alpha 0.5 gives 127.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int accentColor, float alpha) {

    }

    @Override
    public int getThemeType() {
        return 2;
    }


    /**
     * Adds no state of its own; refreshViews takes all run data from the base class.
     */
    public RunDataThemeView3(Context context, int runDataType, int constraintLayoutMode, long recordId) {
        super(context, runDataType, constraintLayoutMode, recordId);
    }

    public RunDataThemeView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
