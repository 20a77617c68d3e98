/*
 * Draws run data over a record cover image: the distance with its unit, and an optional cover
 * drawable from the caller. The constructor that takes a drawable first runs the plain
 * four-argument constructor, then stores the drawable and shows it in iv_record_cover. The text
 * colour setter recolours the two distance labels and tints the cover only when no drawable was
 * supplied. The background setter colours the data container with the given alpha.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeView5 extends RunDataThemeView {

    @BindView(R.id.ll_data_container)
    public LinearLayout ll_data_container;

    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;

    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;

    @BindView(R.id.iv_record_cover)
    public ImageView iv_record_cover;

    /**
     * Cover supplied by the caller; whether it is set decides if setTextColor may tint the image
     * view's drawable.
     */
    public Drawable coverDrawable;
    public int textColor;

    public int backgroundColor;

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_5;
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
    }

    public void bindCoverDrawable() {
        // A null coverDrawable here clears the image view.
        iv_record_cover.setImageDrawable(coverDrawable);
    }

    @Override
    public void setTextColor(int textColor) {
        if (this.textColor == textColor) {
            return;
        }
        this.textColor = textColor;
        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        // Tints the layout's own cover drawable, if any, with the text color; a supplied cover is
        // left as it is. With no drawable set, getDrawable can return null.
        Drawable cover = iv_record_cover.getDrawable();
        if (coverDrawable == null && cover != null) {
            DrawableCompat.setTint(cover, textColor);
        }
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
        // alpha is a fraction from 0 to 1; 0.75 maps to (int) 191.25 = 191.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int accentColor, float alpha) {

    }

    @Override
    public int getThemeType() {
        return 4;
    }


    public RunDataThemeView5(Context context, int runDataType, int constraintLayoutMode, long recordId) {
        super(context, runDataType, constraintLayoutMode, recordId);
    }

    public RunDataThemeView5(Context context, int runDataType, int constraintLayoutMode, long recordId, Drawable coverDrawable) {
        // Java requires the this(...) call first, so coverDrawable is still null during base
        // construction and takes effect only from the next two lines.
        this(context, runDataType, constraintLayoutMode, recordId);
        this.coverDrawable = coverDrawable;
        bindCoverDrawable();
    }

    public RunDataThemeView5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
