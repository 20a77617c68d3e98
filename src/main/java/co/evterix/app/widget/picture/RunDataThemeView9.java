/*
 * Shows a run's distance, duration and pace in a themed overlay with a single running icon, tinted
 * together with the text. refreshViews fills the three figures from RunDataThemeView helpers. The
 * background color and opacity go on one container view. setTextColor and setBackgroundWithAlpha
 * remember their last color and skip unchanged ones, while the inverse and accent setters do
 * nothing.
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

public class RunDataThemeView9 extends RunDataThemeView {

    @BindView(R.id.fl_data_container)
    public FrameLayout fl_data_container;
    @BindView(R.id.ll_data_container)
    public LinearLayout ll_data_container;
    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;
    @BindView(R.id.tv_data_duration)
    public TextView tv_data_duration;
    @BindView(R.id.tv_data_pace)
    public TextView tv_data_pace;
    @BindView(R.id.iv_data_running)
    public ImageView iv_data_running;

    /**
     * Cached so a repeated setTextColor call returns early. The field starts at 0, so a first call
     * with 0 changes nothing.
     */
    public int textColor;
    public int backgroundColor;

    public RunDataThemeView9(Context context, int sportType, int startTime, long totalRunningTime) {
        super(context, sportType, startTime, totalRunningTime);
    }

    @Override
    public void refreshViews() {
        // The distance carries its unit inline, since the layout binds no separate unit view.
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
        DrawableCompat.setTint(iv_data_running.getDrawable(), textColor);
    }

    @Override
    public void setTextColorInverse(int color) {

    }

    public RunDataThemeView9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        if (backgroundColor != color) {
            backgroundColor = color;
            ll_data_container.setBackgroundColor(color);
        }

        // Opacity is reapplied on every call, even when the color matches the cache. alpha * 255
        // is truncated, so 1.0 gives 255 and 0.5 gives 127.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int color, float alpha) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_9;
    }

    @Override
    public int getThemeType() {
        return 8;
    }
}
