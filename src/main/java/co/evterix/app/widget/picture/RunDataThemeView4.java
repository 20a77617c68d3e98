/*
 * Presents run data in a theme whose date line is a ready-made string from the caller, not one
 * built from the record. refreshViews updates only the distance. The date is written once, when
 * the full constructor calls bindDateText, and it stays until bindDateText runs again after
 * dateText changes. The colour setters follow the same cached pattern as the other themes and tint
 * the watermark along with the labels.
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

public class RunDataThemeView4 extends RunDataThemeView {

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
     * Shown as it is in the date label; it is null for views created from XML attributes, since
     * only the five-argument constructor sets it.
     */
    public String dateText;
    public int textColor;
    public int backgroundColor;

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_4;
    }

    @Override
    public void refreshViews() {
        // The date label is left alone here, so a refresh never overwrites the caller's dateText.
        tv_data_distance.setText(getDistanceString());
    }

    public void bindDateText() {
        tv_data_date.setText(dateText);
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
        // Runs on every call; only the colour itself is cached.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int accentColor, float alpha) {

    }

    @Override
    public int getThemeType() {
        return 3;
    }


    public RunDataThemeView4(Context context, int runDataType, int constraintLayoutMode, long recordId, String dateText) {
        super(context, runDataType, constraintLayoutMode, recordId);
        this.dateText = dateText;
        bindDateText();
    }

    public RunDataThemeView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
