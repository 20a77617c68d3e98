/*
 * Draws a run-data overlay panel showing the distance and a date line, reports theme type 13 and
 * uses the view_rundata_theme_vip4 layout. RunDataThemeViewVip4_ViewBinding fills the @BindView
 * fields. The colour setters cache the last value to skip repeated work. The inverse text colour
 * is used as the date label's background, so the date reads as a strip against the panel.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import co.evterix.app.R;

import app.util.TimeUtils;

public class RunDataThemeViewVip4 extends RunDataThemeView{
    /**
     * Last text colour applied. It starts at 0, so a first call with 0 is treated as unchanged.
     */
    public int textColor;
    /**
     * Last background colour applied, cached the same way.
     */
    public int backgroundColor;
    @BindView(R.id.fl_data_container)
    public FrameLayout fl_data_container;

    @BindView(R.id.ll_data_container)
    public ConstraintLayout ll_data_container;

    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;

    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;

    @BindView(R.id.tv_data_date)
    public TextView tv_data_date;

    @BindView(R.id.iv_life)
    public ImageView iv_life;



    public RunDataThemeViewVip4(Context context, int distance, int duration, long time) {
        super(context, distance, duration, time);
    }

    public RunDataThemeViewVip4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_vip4;
    }

    @Override
    public int getThemeType() {
        return 13;
    }

    @Override
    public void setTextColorInverse(@ColorInt int textColorInverse) {
        // Not cached: the date strip's background is set on every call.
        tv_data_date.setBackgroundColor(textColorInverse);
    }

    @Override
    public void setBackgroundWithAlpha(@ColorInt int backgroundColor, float alpha) {
        // The colour changes only on a new value, while the alpha below is reapplied each time.
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            ll_data_container.setBackgroundColor(backgroundColor);
        }

        // Needs a non-null background, which setBackgroundColor provides once it has run.
        Drawable background = ll_data_container.getBackground();
        // 0..1 is scaled to 0..255 and truncated. For example, 0.75 gives 191.
        background.setAlpha((int) (alpha * 255));
    }

    @Override
    public void setTextColor(@ColorInt int textColor) {
        if (textColor == this.textColor)
            return;
        this.textColor = textColor;

        // The date text gets the same colour as the distance, on top of the inverse-coloured
        // strip.
        tv_data_date.setTextColor(textColor);
        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        // Tints the life icon's drawable so it follows the text colour.
        DrawableCompat.setTint(iv_life.getDrawable(), textColor);
    }

    @Override
    public void setAccentColor(@ColorInt int accentColor, float accentAlpha) {
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
        // getTime() is taken as seconds and turned into milliseconds. The long literal keeps the
        // product in 64-bit, so 1,000 s becomes 1,000,000 ms. A dash is prefixed to the formatted
        // text.
        tv_data_date.setText("-" + TimeUtils.formatDateMinute(getTime() * 1000L));
    }
}
