/*
 * Shows a run's distance and date in a premium overlay with a weather watermark, a location line
 * and a badge icon whose colors flip as a progress value changes. The weather constructor stores a
 * JSON string and reads its "weatherCodeV4" field through parseWeatherCode. WeatherIconUtil maps
 * that code to the watermark icon. setProgress picks black or white for the badge by range.
 * setTextColor tints the text, location icon, watermark and divider together, and the color
 * setters skip repeated values using cached fields.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import co.evterix.app.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.data.WeatherIconUtil;

public class RunDataThemeViewVip1 extends RunDataThemeView {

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
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.iv_watermark)
    public ImageView iv_watermark;
    @BindView(R.id.iv_location)
    public ImageView iv_location;
    @BindView(R.id.tv_location)
    public TextView tv_location;
    @BindView(R.id.iv_lecibupi)
    public ImageView iv_lecibupi;
    @BindView(R.id.tv_vip_label)
    public TextView tv_vip_label;

    /**
     * Raw weather JSON from the five-argument constructor. The AttributeSet constructor leaves it
     * null and never applies the watermark.
     */
    public String weatherJson;
    public int textColor;
    public int backgroundColor;

    public RunDataThemeViewVip1(Context context, int sportType, int startTime,
                                long totalRunningTime, String weatherJson) {
        super(context, sportType, startTime, totalRunningTime);
        this.weatherJson = weatherJson;
        // Runs after super returns, so iv_watermark must already be bound by then or this call
        // fails on a null view.
        applyWatermark();
    }

    @Override
    public void refreshViews() {
        tv_data_distance.setText(getDistanceString());
        // Joins the month abbreviation, the day and the year, with a full-width comma before the
        // year, as in "<Mon> <day>，<year>".
        tv_data_date.setText(formatTime("MMM") + " " + getDay() + "，" + getYear());
    }

    /**
     * 添加天气水印
     */
    public final void applyWatermark() {
        // An empty or unparseable JSON yields an empty code, which is still passed to
        // WeatherIconUtil.
        String weatherCode = parseWeatherCode(weatherJson);
        iv_watermark.setImageResource(WeatherIconUtil.getWeatherIconRes(weatherCode));
    }

    private static final int CASE_1_START_PROCESS = 0;
    private static final int CASE_1_END_PROCESS = 100;
    private static final int CASE_2_START_PROCESS = 0;
    private static final int CASE_2_END_PROCESS = 45;
    private static final int CASE_3_PROCESS = 50;
    private static final int CASE_4_END_PROCESS = 55;
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);

        //五个划分点
        if (progress == CASE_1_START_PROCESS) {
            iv_lecibupi.setBackgroundColor(0xffffffff);
            DrawableCompat.setTint(iv_lecibupi.getDrawable(),0xff000000);
        } else if (progress == CASE_1_END_PROCESS) {
            iv_lecibupi.setBackgroundColor(0xff000000);
            DrawableCompat.setTint(iv_lecibupi.getDrawable(),0xffffffff);
        } else if (progress > CASE_2_START_PROCESS && progress <= CASE_2_END_PROCESS) {
            iv_lecibupi.setBackgroundColor(0xff000000);
            DrawableCompat.setTint(iv_lecibupi.getDrawable(),0xffffffff);
        } else if (progress <= CASE_3_PROCESS) {
            iv_lecibupi.setBackgroundColor(0xff000000);
            DrawableCompat.setTint(iv_lecibupi.getDrawable(),0xffffffff);
        } else if (progress <= CASE_4_END_PROCESS) {
            iv_lecibupi.setBackgroundColor(0xffffffff);
            DrawableCompat.setTint(iv_lecibupi.getDrawable(),0xff000000);
        } else if (progress < CASE_1_END_PROCESS) {
            iv_lecibupi.setBackgroundColor(0xffffffff);
            DrawableCompat.setTint(iv_lecibupi.getDrawable(),0xff000000);
        }
    }

    @Override
    public void setTextColor(int color) {
        if (textColor == color) return;

        textColor = color;
        tv_location.setTextColor(textColor);
        tv_data_distance.setTextColor(textColor);
        tv_data_distance_unit.setTextColor(textColor);
        tv_data_date.setTextColor(textColor);
        DrawableCompat.setTint(iv_watermark.getDrawable(), textColor);
        DrawableCompat.setTint(iv_location.getDrawable(), textColor);
        view_line.setBackgroundColor(textColor);
    }

    @Override
    public void setTextColorInverse(int color) {

    }

    public RunDataThemeViewVip1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundWithAlpha(int color, float alpha) {
        if (backgroundColor != color) {
            backgroundColor = color;
            ll_data_container.setBackgroundColor(color);
        }

        // Opacity is reset on every call; alpha * 255 is truncated, so 0.5 gives 127.
        ll_data_container.getBackground().setAlpha((int) (alpha * 255));
    }

    @Override
    public void setAccentColor(int color, float alpha) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rundata_theme_vip1;
    }

    @Override
    public int getThemeType() {
        return 10;
    }

    public final String parseWeatherCode(String weatherJson) {
        // Null and empty input both return "" without parsing.
        if (TextUtils.isEmpty(weatherJson)) return "";
        String realWeatherCode = "";
        try {
            JSONObject realWeather = JSON.parseObject(weatherJson);
            // fastjson's getString returns null when the key is absent, so the result can be null
            // as well as empty. Any exception while parsing or reading is caught and logged,
            // leaving the empty default.
            realWeatherCode = realWeather.getString("weatherCodeV4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realWeatherCode;
    }
}
