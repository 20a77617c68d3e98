/*
 * Renders run data in one picture theme: the distance, a date line built from the month, day and
 * year, and a watermark icon picked from a weather code inside a JSON string. The full constructor
 * stores that JSON and at once resolves it to an icon. The text colour setter recolours the
 * labels, the watermark tint and the divider line, and the background setter colours the data
 * container with an alpha. Both setters cache the last colour and skip the view updates when it
 * repeats.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import co.evterix.app.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.data.WeatherIconUtil;

public class RunDataThemeView2 extends RunDataThemeView {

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

    @BindView(R.id.view_line)
    public View view_line;

    @BindView(R.id.iv_watermark)
    public ImageView iv_watermark;

    /**
     * Raw weather JSON, set only by the five-argument constructor; views built from XML attributes
     * keep it null and never call bindWatermark.
     */
    public String weatherJson;
    public int textColor;
    public int backgroundColor;

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_2;
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
        // Month abbreviation, a space and the day, then a full-width comma before the year.
        tv_data_date.setText(formatTime("MMM") + " " + getDay() + "，" + getYear());
    }

    public final void bindWatermark() {
        // An empty or unreadable JSON yields an empty code, which is still passed to
        // WeatherIconUtil to pick a resource.
        String weatherCode = parseWeatherCode(weatherJson);
        iv_watermark.setImageResource(WeatherIconUtil.getWeatherIconRes(weatherCode));
    }

    @Override
    public void setTextColor(int textColor) {
        // textColor starts at 0, so a first call with colour 0 changes nothing.
        if (this.textColor == textColor) {
            return;
        }

        this.textColor = textColor;

        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        tv_data_date.setTextColor(textColor);
        DrawableCompat.setTint(iv_watermark.getDrawable(), textColor);
        view_line.setBackgroundColor(textColor);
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
        // Alpha is applied on every call, even when the colour is unchanged; a fraction of 0.5
        // becomes (int) 127.5 = 127 on the 0 to 255 scale.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int accentColor, float alpha) {

    }

    @Override
    public int getThemeType() {
        return 1;
    }

    // Reads the weather code from the weather JSON; empty if missing or unparsable.
    public final String parseWeatherCode(String weatherJson) {
        if (TextUtils.isEmpty(weatherJson)) {
            return "";
        }
        String weatherCode = "";
        try {
            JSONObject jsonObject = JSON.parseObject(weatherJson);
            weatherCode = jsonObject.getString("weatherCodeV4");
        } catch (Exception e) {
            // Any exception while parsing is printed and swallowed, so the caller gets the empty
            // string set above.
            e.printStackTrace();
        }
        return weatherCode;
    }


    public RunDataThemeView2(Context context, int runDataType, int constraintLayoutMode, long recordId, String weatherJson) {
        super(context, runDataType, constraintLayoutMode, recordId);
        // weatherJson must be assigned before bindWatermark, which reads it to choose the icon.
        this.weatherJson = weatherJson;
        bindWatermark();
    }

    public RunDataThemeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
