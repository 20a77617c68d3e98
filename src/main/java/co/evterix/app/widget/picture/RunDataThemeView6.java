/*
 * Shows a fuller run summary in a theme with three figures: distance, duration and pace, each
 * beside its own unit label, plus one more label that this class only recolours. refreshViews
 * fetches the three strings from the base class. setTextColor pushes one colour to all seven
 * labels, and setBackgroundWithAlpha colours the data container and sets its alpha. Both colour
 * setters keep the last value and return early when it repeats.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeView6 extends RunDataThemeView {

    @BindView(R.id.fl_data_container)
    public FrameLayout fl_data_container;

    @BindView(R.id.ll_data_container)
    public LinearLayout ll_data_container;

    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;

    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;

    @BindView(R.id.tv_data_duration)
    public TextView tv_data_duration;

    @BindView(R.id.tv_data_duration_unit)
    public TextView tv_data_duration_unit;

    @BindView(R.id.tv_data_pace)
    public TextView tv_data_pace;

    @BindView(R.id.tv_data_pace_unit)
    public TextView tv_data_pace_unit;

    @BindView(R.id.tv_data_running)
    public TextView tv_data_running;

    public int textColor;
    public int backgroundColor;

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_6;
    }

    @Override
    public void refreshViews() {
        // km is appended straight onto the number, so a distance string of 5.20 shows as 5.20km,
        // next to whatever tv_data_distance_unit holds.
        tv_data_distance.setText(getDistanceString() + "km");
        tv_data_duration.setText(getDurationString());
        tv_data_pace.setText(getPaceString());
    }

    @Override
    public void setTextColor(int textColor) {
        // Same early-return rule as the other themes: the field starts at 0, so colour 0 on the
        // first call leaves all seven labels untouched.
        if (this.textColor == textColor) {
            return;
        }

        this.textColor = textColor;

        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        tv_data_duration.setTextColor(textColor);
        tv_data_duration_unit.setTextColor(textColor);
        tv_data_pace.setTextColor(textColor);
        tv_data_pace_unit.setTextColor(textColor);
        tv_data_running.setTextColor(textColor);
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
        // Alpha 0 makes the container background fully transparent, and 1 makes it fully opaque.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int accentColor, float alpha) {

    }

    @Override
    public int getThemeType() {
        return 5;
    }


    public RunDataThemeView6(Context context, int runDataType, int constraintLayoutMode, long recordId) {
        super(context, runDataType, constraintLayoutMode, recordId);
    }

    public RunDataThemeView6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
