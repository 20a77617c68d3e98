/*
 * Abstract base for run-data overlays that show a run's distance, duration, pace and date. Each
 * subclass supplies its layout and decides how colours are applied. The two-argument constructor
 * inflates the subclass layout and binds its fields; the data constructor then stores the values
 * and calls refreshViews. setProgress maps a 0–100 value to text and background colours through
 * the subclass setters, and the helpers at the end turn the stored values into display strings.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import app.util.TimeUtils;
import app.util.SportFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class RunDataThemeView extends FrameLayout {

    /**
     * Raw run values. meter feeds the distance and pace formatters, second feeds duration and
     * pace, and time is in seconds, since every date helper multiplies it by 1000.
     */
    public int meter;
    public int second;
    public long time;
    /**
     * Last value passed to setProgress; it is stored even when outside 0–100.
     */
    public int progress;

    /**
     * Runs the inflating constructor first, so refreshViews can use the bound views and the values
     * just stored. Fields a subclass sets after super() are still unset when refreshViews runs.
     */
    public RunDataThemeView(Context context, int meter, int second, long time) {
        this(context, null);
        this.meter = meter;
        this.second = second;
        this.time = time;
        refreshViews();
    }
    /**
     * Called from the base constructor before a subclass constructor body runs, so it may rely
     * only on bound views and the base fields.
     */
    public abstract void refreshViews();

    public abstract int getThemeType();
    /**
     * Called from the base constructor before subclass fields are initialised, so it should return
     * a constant.
     */
    public abstract int getLayoutId();
    public abstract void setTextColor(int color);
    public abstract void setTextColorInverse(int color);
    public abstract void setBackgroundWithAlpha(int color, float alpha);
    public abstract void setAccentColor(int color, float alpha);

    public int getMeter() {
        return meter;
    }

    public int getSecond() {
        return second;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Four bands. At 0–45, white text sits on black that fades out: alpha 1 at 0, 0.8 at 9, 0 at
     * 45. At 46–50 the text is white with no background, and at 51–55 it is black with no
     * background. At 56–100, black text sits on white that fades in: at 91, 1 - 9/45 = 0.8. Above
     * 100 only the field changes. The 45f divisor keeps the division in floating point.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        if (progress <= 45) {
            setTextColor(android.graphics.Color.WHITE);
            setTextColorInverse(android.graphics.Color.BLACK);
            float alpha = 1 - progress / 45f;
            setBackgroundWithAlpha(android.graphics.Color.BLACK, alpha);
            setAccentColor(android.graphics.Color.WHITE, alpha);
            return;
        }
        if (progress <= 50) {
            setTextColor(android.graphics.Color.WHITE);
            setTextColorInverse(android.graphics.Color.BLACK);
            setBackgroundWithAlpha(android.graphics.Color.BLACK, 0f);
            setAccentColor(android.graphics.Color.WHITE, 0f);
            return;
        }
        if (progress <= 55) {
            setTextColor(android.graphics.Color.BLACK);
            setTextColorInverse(android.graphics.Color.WHITE);
            setBackgroundWithAlpha(android.graphics.Color.WHITE, 0f);
            setAccentColor(android.graphics.Color.BLACK, 0f);
            return;
        }
        if (progress <= 100) {
            setTextColor(android.graphics.Color.BLACK);
            setTextColorInverse(android.graphics.Color.WHITE);
            float alpha = 1 - (100 - progress) / 45f;
            setBackgroundWithAlpha(android.graphics.Color.WHITE, alpha);
            setAccentColor(android.graphics.Color.BLACK, alpha);
        }
    }

    /**
     * Wraps its content and centres itself in a FrameLayout parent, at elevation 1 on Lollipop and
     * later.
     */
    public RunDataThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1);
        }
    }




    /*****************************************************************************
     *
     * 下面是格式化分割线
     *
     *****************************************************************************/
    public String getTimeString() {
        // time is held in seconds, so it is scaled to milliseconds. Formatting uses English names
        // and the default time zone.
        Date date = new Date(this.time * 1000);
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
    }

    /**
     * Full English weekday name, such as Monday.
     */
    public String getWeek() {
        Date date = new Date(this.time * 1000);
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
    }

    /**
     * Day of month, zero-padded to two digits.
     */
    public String getDay() {
        Date date = new Date(this.time * 1000);
        return new SimpleDateFormat("dd", Locale.ENGLISH).format(date);
    }

    public String getYear() {
        Date date = new Date(this.time * 1000);
        return new SimpleDateFormat("yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Builds a new formatter on each call with the caller's pattern; for example, MMMM gives the
     * full month name.
     */
    public String formatTime(String format) {
        Date date = new Date(this.time * 1000);
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    public long getTime() {
        return time;
    }

    /**
     * Distance, duration and pace strings all come from the shared SportFormat and TimeUtils
     * helpers.
     */
    public String getDistanceString() {
        return SportFormat.formatSeconds(meter);
    }

    public String getDurationString() {
        return TimeUtils.formatHms(second);
    }

    public String getPaceString() {
        return SportFormat.formatPace(meter, second);
    }
}
