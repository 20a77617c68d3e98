/*
 * Theme 16 overlay showing the distance next to tv_indoor text and an image. setTextColor
 * recolours all of them together, and the container background fades by alpha.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeView11 extends RunDataThemeView {

    @BindView(R.id.ll_data_container)
    public LinearLayout ll_data_container;

    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;
    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;

    @BindView(R.id.tv_indoor)
    public TextView tv_indoor;
    @BindView(R.id.iv_pic)
    public ImageView iv_pic;

    public int textColor;
    public int backgroundColor;

    public RunDataThemeView11(Context context, int meter, int second, long time) {
        super(context, meter, second, time);
    }

    @Override
    public int getThemeType() {
        return 16;
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(this.getDistanceString());
    }

    public RunDataThemeView11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_11;
    }

    /**
     * Also tints iv_pic's drawable with the same colour, so the image follows the black-or-white
     * switch made by setProgress. Unchanged colours, including an initial 0, return early.
     */
    @Override
    public void setTextColor(int color) {
        if (this.textColor == color) {
            return;
        }

        this.textColor = color;

        tv_data_distance.setTextColor(color);
        tv_indoor.setTextColor(color);
        tv_data_distance_unit.setTextColor(color);
        DrawableCompat.setTint(iv_pic.getDrawable(), color);
    }

    @Override
    public void setTextColorInverse(int color) {
        //ignore
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        // The colour is reapplied only when it changes, and alpha is set on every call. For
        // example, 0.2 gives (int) 51.0 = 51 out of 255.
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
