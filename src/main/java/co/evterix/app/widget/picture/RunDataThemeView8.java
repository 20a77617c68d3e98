/*
 * Shows a run's date, distance, duration and pace in a themed overlay with two text colors. The
 * main color covers the three figures, and an inverse one covers the date and the running label.
 * refreshViews pulls each string from RunDataThemeView helpers. The color and background setters
 * cache their last value and skip repeated colors. The background is set on each of the three
 * figure views rather than on a shared container, and setAccentColor does nothing.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeView8 extends RunDataThemeView {

    @BindView(R.id.fl_data_container)
    public FrameLayout fl_data_container;
    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;
    @BindView(R.id.tv_data_date)
    public TextView tv_data_date;
    @BindView(R.id.tv_data_duration)
    public TextView tv_data_duration;
    @BindView(R.id.tv_data_pace)
    public TextView tv_data_pace;
    @BindView(R.id.tv_data_running)
    public TextView tv_data_running;

    public int textColor;
    /**
     * Last color from setTextColorInverse. It starts at 0, so an initial call with 0 is ignored.
     */
    public int inverseTextColor;
    public int backgroundColor;

    public RunDataThemeView8(Context context, int sportType, int startTime, long totalRunningTime) {
        super(context, sportType, startTime, totalRunningTime);
    }

    @Override
    public void refreshViews() {
        // The date line is the week string prefixed with an opening curly quote.
        tv_data_date.setText("“" + getWeek());
        // The unit is appended to the distance text, since this layout binds no separate unit
        // view.
        tv_data_distance.setText(getDistanceString() + "km");
        tv_data_duration.setText(getDurationString());
        tv_data_pace.setText(getPaceString());
    }

    @Override
    public void setTextColor(int color) {
        if (textColor == color) return;

        textColor = color;
        tv_data_distance.setTextColor(textColor);
        tv_data_duration.setTextColor(textColor);
        tv_data_pace.setTextColor(textColor);
    }

    @Override
    public void setTextColorInverse(int color) {
        if (inverseTextColor == color) return;

        inverseTextColor = color;
        tv_data_date.setTextColor(inverseTextColor);
        tv_data_running.setTextColor(inverseTextColor);
    }

    public RunDataThemeView8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        if (backgroundColor != color) {
            backgroundColor = color;
            tv_data_distance.setBackgroundColor(backgroundColor);
            tv_data_duration.setBackgroundColor(backgroundColor);
            tv_data_pace.setBackgroundColor(backgroundColor);
        }

        // Opacity is set on all three backgrounds on every call, truncating alpha * 255, so 0.5
        // gives 127.
        tv_data_distance.getBackground().setAlpha((int) (alpha * 255));
        tv_data_duration.getBackground().setAlpha((int) (alpha * 255));
        tv_data_pace.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int color, float alpha) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_8;
    }

    @Override
    public int getThemeType() {
        return 7;
    }
}
