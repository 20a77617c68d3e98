/*
 * Shows a run's distance in a themed overlay. The text, the unit label and two running icons share
 * one tint, and the container background takes its own color and opacity. It extends
 * RunDataThemeView, binds its child views by id from the layout returned by getLayoutId, and fills
 * the distance text in refreshViews. The color setters cache the last value in a field and skip
 * repeated colors. setTextColorInverse and setAccentColor do nothing here.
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

public class RunDataThemeView7 extends RunDataThemeView {

    @BindView(R.id.fl_data_container)
    public FrameLayout fl_data_container;
    @BindView(R.id.ll_data_container)
    public LinearLayout ll_data_container;
    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;
    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;
    @BindView(R.id.iv_data_running)
    public ImageView iv_data_running;
    @BindView(R.id.iv_data_running_arrow)
    public ImageView iv_data_running_arrow;

    /**
     * Last color passed to setTextColor. The field starts at 0, so a first call with 0 returns
     * without coloring or tinting anything.
     */
    public int textColor;
    public int backgroundColor;

    public RunDataThemeView7(Context context, int sportType, int startTime, long totalRunningTime) {
        super(context, sportType, startTime, totalRunningTime);
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
    }

    @Override
    public void setTextColor(int color) {
        if (textColor == color) return;

        textColor = color;
        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        // Tinting the drawables the two image views hold keeps both icons in step with the text
        // color.
        DrawableCompat.setTint(iv_data_running.getDrawable(), textColor);
        DrawableCompat.setTint(iv_data_running_arrow.getDrawable(), textColor);
    }

    @Override
    public void setTextColorInverse(int color) {

    }

    public RunDataThemeView7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        if (backgroundColor != color) {
            backgroundColor = color;
            ll_data_container.setBackgroundColor(color);
        }

        // Opacity is applied on every call, even when the color is unchanged. A float in 0..1 maps
        // to 0..255 by truncation, so 0.5 gives 127.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int color, float alpha) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_7;
    }

    @Override
    public int getThemeType() {
        return 6;
    }
}
