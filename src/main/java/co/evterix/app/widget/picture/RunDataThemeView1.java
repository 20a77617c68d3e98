/*
 * Theme 0 overlay showing the run distance, with a crew cover image and crew name on a tinted
 * container. Of the colour setters, it reacts only to text colour and background.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.app.R;

public class RunDataThemeView1 extends RunDataThemeView {

    public Drawable coverDrawable;
    public String crewName;

    @BindView(R.id.ll_data_container)
    public LinearLayout ll_data_container;

    @BindView(R.id.tv_data_distance)
    public TextView tv_data_distance;
    @BindView(R.id.tv_data_distance_unit)
    public TextView tv_data_distance_unit;
    @BindView(R.id.tv_crew_name)
    public TextView tv_crew_name;

    // 跑团信息
    @BindView(R.id.iv_crew_cover)
    public ImageView iv_crew_cover;

    public int textColor;
    public int backgroundColor;

    /**
     * The crew fields are assigned after super() has already run refreshViews, so the crew views
     * are filled by the separate updateCrewInfo call here.
     */
    public RunDataThemeView1(Context context, int meter, int second, long time, Drawable drawable, String crewName) {
        super(context, meter, second, time);
        this.coverDrawable = drawable;
        this.crewName = crewName;

        updateCrewInfo();
    }

    @Override
    public int getThemeType() {
        return 0;
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(this.getDistanceString());
    }

    public void updateCrewInfo() {
        iv_crew_cover.setImageDrawable(coverDrawable);
        tv_crew_name.setText(crewName);
    }

    public RunDataThemeView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_1;
    }

    @Override
    public void setTextColor(int color) {
        // The cached colour skips repeat work when setProgress sends the same colour. The field
        // starts at 0, so a first request for 0 is skipped as well.
        if (this.textColor == color) {
            return;
        }

        this.textColor = color;

        tv_data_distance.setTextColor(color);
        tv_crew_name.setTextColor(color);
        tv_data_distance_unit.setTextColor(color);
    }

    @Override
    public void setTextColorInverse(int color) {
        //ignore
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        // The colour is set only when it changes, but alpha goes on the current background
        // drawable on every call. For example, 0.8 gives (int) 204.0 = 204 out of 255.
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
