/*
 * Draws a run-data overlay panel showing the distance, reports theme type 12 and picks the
 * view_rundata_theme_vip3 layout. RunDataThemeViewVip3_ViewBinding fills the @BindView fields. The
 * colour setters keep the last colour they applied, so repeat calls with the same value do no
 * work. setProgress also swaps the mood icon between a white and a black drawable at the halfway
 * mark. Inverse-text and accent colours are ignored by this theme.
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

public class RunDataThemeViewVip3 extends RunDataThemeView{
    /**
     * Last text colour applied. It starts at 0, so a first setTextColor(0) counts as unchanged and
     * recolours nothing.
     */
    public int textColor;
    /**
     * Last background colour applied. It also starts at 0, so passing 0 first never calls
     * setBackgroundColor.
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

    @BindView(R.id.iv_mood)
    public ImageView iv_mood;

    @BindView(R.id.iv_data_running)
    public ImageView iv_data_running;



    public RunDataThemeViewVip3(Context context, int distance, int duration, long time) {
        super(context, distance, duration, time);
    }

    public RunDataThemeViewVip3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_vip3;
    }

    @Override
    public int getThemeType() {
        return 12;
    }

    @Override
    public void setTextColorInverse(@ColorInt int textColorInverse) {

    }

    @Override
    public void setBackgroundWithAlpha(@ColorInt int backgroundColor, float alpha) {
        // The colour is replaced only when it changes, but the alpha below is set on every call,
        // so fades work without a colour change.
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            ll_data_container.setBackgroundColor(backgroundColor);
        }

        // getBackground() must not be null here. That holds once setBackgroundColor has run, or if
        // the container already has a background.
        Drawable background = ll_data_container.getBackground();
        // Maps alpha from 0..1 onto 0..255. The cast truncates, so 0.5 gives 127, not 128.
        background.setAlpha((int) (alpha * 255));
    }

    @Override
    public void setTextColor(@ColorInt int textColor) {
        // Skipping equal colours also skips the drawable tint below.
        if (textColor == this.textColor)
            return;
        this.textColor = textColor;

        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        // Tints the running icon's drawable in place so it matches the text.
        DrawableCompat.setTint(iv_data_running.getDrawable(), textColor);
    }

    @Override
    public void setAccentColor(@ColorInt int accentColor, float accentAlpha) {
    }

    @Override
    public void refreshViews() {
        // Only the distance value is redrawn. The unit label keeps its layout text.
        tv_data_distance.setText(getDistanceString());
    }

    @Override
    public void setProgress(int percent) {
        // The base class handles the progress first, then the icon is chosen from the same
        // percent.
        super.setProgress(percent);

        // Up to and including 50 shows the white icon, above it the black one. For example, 50
        // gives white and 51 gives black.
        if (percent <= 50) {
            iv_mood.setImageResource(R.drawable.icon_watermark_vip_mood_white);
        } else {
            iv_mood.setImageResource(R.drawable.icon_watermark_vip_mood_black);
        }
    }

}
