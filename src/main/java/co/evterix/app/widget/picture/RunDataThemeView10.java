/*
 * Theme 9 overlay showing the distance and the run date. setProgress colours it through the text
 * colour and the container background's alpha.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeView10 extends RunDataThemeView {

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


    public RunDataThemeView10(Context context, int meter, int second, long time) {
        super(context, meter, second, time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_10;
    }

    @Override
    public int getThemeType() {
        return 9;
    }

    /**
     * The date reads as the full English month name, a two-digit day, then a full-width comma and
     * the four-digit year.
     */
    @Override
    public void refreshViews() {
        tv_data_distance.setText(this.getDistanceString());
        tv_data_date.setText(formatTime("MMMM") + " " + getDay() + "，" + getYear());
    }

    public RunDataThemeView10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int textColor;
    public int backgroundColor;

    @Override
    public void setTextColor(int color) {
        // Skips repeated colours; textColor starts at 0, so an initial request for 0 changes
        // nothing.
        if (this.textColor == color) {
            return;
        }

        this.textColor = color;


        tv_data_distance.setTextColor(color);
        tv_data_distance_unit.setTextColor(color);
        tv_data_date.setTextColor(color);
    }

    @Override
    public void setTextColorInverse(int color) {
        //ignore
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        // The colour is reapplied only when it changes, while alpha is set on every call. For
        // example, alpha 0.5 gives (int) 127.5 = 127.
        if (this.backgroundColor != color) {
            this.backgroundColor = color;
        ll_data_container.setBackgroundColor(color);
        }
        ll_data_container.getBackground().setAlpha((int) (alpha * 0xff));
    }

    @Override
    public void setAccentColor(int color, float alpha) {
        //ignore
    }
}
