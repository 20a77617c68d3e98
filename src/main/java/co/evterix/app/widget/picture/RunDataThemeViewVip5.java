/*
 * Draws a run-data overlay panel showing the distance, a month-day-year date and a weather
 * watermark, reports theme type 14 and uses the view_rundata_theme_vip5 layout. The watermark
 * comes from a weather JSON string: updateWatermark reads its weatherCodeV4 field and passes it to
 * WeatherIconUtil for an image resource. Only the data constructor sets the JSON and shows the
 * watermark. The attribute constructor leaves weatherJson null and never calls updateWatermark.
 * Text colour also tints both the watermark and the nature icon.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import co.evterix.app.R;

import com.alibaba.fastjson.JSON;

import app.data.WeatherIconUtil;

public class RunDataThemeViewVip5 extends RunDataThemeView{

    /**
     * Last text colour applied. An initial 0 makes a first setTextColor(0) a no-op.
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

    @BindView(R.id.iv_natural)
    public ImageView iv_natural;

    @BindView(R.id.iv_watermark)
    public ImageView iv_watermark;

    @BindView(R.id.tv_data_date)
    public TextView tv_data_date;

    /**
     * Raw weather JSON from the data constructor. It is null when the view is built from XML
     * attributes.
     */
    public String weatherJson;


    public RunDataThemeViewVip5(Context context, int distance, int duration, long time, String weatherJson) {
        super(context, distance, duration, time);
        // Must be assigned before updateWatermark. Otherwise the parser sees null and returns an
        // empty code.
        this.weatherJson = weatherJson;
        // iv_watermark is used right away, so the views must already be bound when the super
        // constructor returns.
        updateWatermark();
    }

    public RunDataThemeViewVip5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_vip5;
    }

    @Override
    public int getThemeType() {
        return 14;
    }

    @Override
    public void setTextColorInverse(@ColorInt int textColorInverse) {
    }

    @Override
    public void setBackgroundWithAlpha(@ColorInt int backgroundColor, float alpha) {
        // A new colour replaces the background, and the alpha below is applied on every call
        // regardless.
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            ll_data_container.setBackgroundColor(backgroundColor);
        }

        Drawable background = ll_data_container.getBackground();
        // Alpha 0..1 becomes 0..255, truncated. For example, 0.2 gives 51.
        background.setAlpha((int) (alpha * 255));
    }

    @Override
    public void setTextColor(int textColor) {
        if (textColor == this.textColor)
            return;
        this.textColor = textColor;

        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        tv_data_date.setTextColor(textColor);
        // The watermark is tinted after updateWatermark has set its image. A later updateWatermark
        // sets a new drawable without this tint until the colour changes.
        DrawableCompat.setTint(iv_watermark.getDrawable(), textColor);

        // The nature icon gets the same tint, so both images follow the text colour.
        DrawableCompat.setTint(iv_natural.getDrawable(), textColor);
    }

    @Override
    public void setAccentColor(@ColorInt int accentColor, float accentAlpha) {
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
        // Joins the formatTime("MMM") result, a space, the day, a full-width comma and the year,
        // with no space after the comma.
        tv_data_date.setText(formatTime("MMM") + " " + getDay() + "，" + getYear());
    }

    public final void updateWatermark() {
        // The code may be an empty string, or null if the JSON has no weatherCodeV4 key.
        // WeatherIconUtil receives it either way.
        String code = parseWeatherCode(weatherJson);
        int weatherIconRes = WeatherIconUtil.getWeatherIconRes(code);

        iv_watermark.setImageResource(weatherIconRes);
    }

    public final String parseWeatherCode(String weatherJson) {
        // Null or empty JSON short-circuits to an empty code without parsing.
        if (TextUtils.isEmpty(weatherJson))
            return "";

        String code = "";
        try {
            // fastjson's getString returns null for an absent key, so a valid object without the
            // field yields null rather than an empty string.
            code = JSON.parseObject(weatherJson).getString("weatherCodeV4");
        } catch (Exception e) {
            // Malformed JSON is logged and swallowed, leaving the code as an empty string.
            e.printStackTrace();
        }
        return code;
    }
}
