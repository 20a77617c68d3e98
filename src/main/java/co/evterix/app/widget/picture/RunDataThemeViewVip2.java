/*
 * Shows a run's distance in a premium overlay with a text badge image that swaps between a white
 * and a black drawable at the progress midpoint. refreshViews writes only the distance figure.
 * setTextColor colors the figure and its unit, and setBackgroundWithAlpha paints and fades one
 * container. Both cache the last color and skip repeats, while the inverse and accent setters do
 * nothing.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeViewVip2 extends RunDataThemeView {

    @BindView(R.id.fl_data_container)
    public FrameLayout fl_data_container;
    @BindView(R.id.ll_data_container)
    public ConstraintLayout ll_data_container;
    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;
    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;
    @BindView(R.id.iv_text)
    public ImageView iv_text;

    public int textColor;
    public int backgroundColor;

    public RunDataThemeViewVip2(Context context, int sportType, int startTime, long totalRunningTime) {
        super(context, sportType, startTime, totalRunningTime);
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
    }

    private static final int CASE_1_END_PROCESS = 50;
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);

        // 50 and below select the white drawable and anything above selects black, so 50 gives
        // white and 51 gives black. Negative values also pick white.
        if (progress <= CASE_1_END_PROCESS) {
            iv_text.setImageResource(R.drawable.icon_watermark_vip_text_white);
        } else {
            iv_text.setImageResource(R.drawable.icon_watermark_vip_text_black);
        }
    }

    @Override
    public void setTextColor(int color) {
        if (textColor == color) return;

        textColor = color;
        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
    }

    @Override
    public void setTextColorInverse(int color) {

    }

    public RunDataThemeViewVip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        if (backgroundColor != color) {
            backgroundColor = color;
            ll_data_container.setBackgroundColor(color);
        }

        // Opacity is reapplied on each call even if the color is unchanged. alpha * 255 is
        // truncated, so 0.5 gives 127.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int color, float alpha) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_vip2;
    }

    @Override
    public int getThemeType() {
        return 11;
    }
}
