/*
 * Draws seven vertical rounded bars, one per day, for weekly distances. Each bar has a full-height
 * background track and a filled part scaled against maxValue. setKiloMeters stores the values,
 * rounds the scale up, and redraws.
 */
package co.evterix.middleware.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.ScreenUtils;

import co.evterix.middleware.R;

public class MainPageWeekChart extends View {

    public float[] kiloMeters = new float[7];

    /**
     * padding is both the bar thickness and the total inset. Half of it on each side leaves room
     * for the round line caps.
     */
    public float padding = ScreenUtils.dp2px(8.0F),
            maxValue = 5; // 最大值，默认为5公里

    public int backgroundColor, barColor;

    public Paint paint;
    public MainPageWeekChart(Context context) {

        this(context,null);

    }

    public MainPageWeekChart(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainPageWeekChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        Resources.Theme theme = context.getTheme();
        TypedValue BackgroundSecondary = new TypedValue();
        // Colors come from theme attributes, so the attributes must resolve to color resources in
        // the current theme.
        theme.resolveAttribute(R.attr.BackgroundSecondary,BackgroundSecondary,true);
        backgroundColor = ContextCompat.getColor(context,BackgroundSecondary.resourceId);
        TypedValue ThemePrimaryBlue = new TypedValue();
        theme.resolveAttribute(R.attr.ThemePrimaryBlue,ThemePrimaryBlue,true);
        barColor = ContextCompat.getColor(context,ThemePrimaryBlue.resourceId);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(padding);

    }

    public final float barHeight(float km) {

        // Zero distance returns 0; otherwise the usable height minus padding is shared out in
        // proportion to km / maxValue.
        if(km == 0) return 0;
        return (getHeight() - padding) / maxValue * km;

    }
    @Override
    public void onDraw(Canvas canvas) {

        // The spacing divides by 6 to fit seven bars. Example: width 300 and padding 24 give stepX
        // 46 and bar centres from 12 to 288.
        float stepX =  (getWidth()-padding) / 6;
        for (int i = 0; i < kiloMeters.length; i ++) {
            float x = padding / 2 + i * stepX;
            float zeroY = getHeight()-padding/2;
            float toY = zeroY - barHeight(kiloMeters[i]);
            // 先画背景
            paint.setColor(backgroundColor);
            canvas.drawLine(x, zeroY, x, padding / 2, paint);
            // Days with no distance get only the background track, so no dot is drawn from the
            // round cap of a zero-length line.
            if (kiloMeters[i] > 0) {
                // 在画进度
                paint.setColor(barColor);
                canvas.drawLine(x, zeroY, x, toY, paint);
            }
        }
    }

    public void setKiloMeters(float[] kiloMeters) {
        this.kiloMeters = kiloMeters;
        // Starting at 1 keeps the scale above zero when every value is 0 or negative.
        maxValue = 1;
        for (int i = 0; i < kiloMeters.length; i ++) {
            if(kiloMeters[i] > maxValue) {
                maxValue = kiloMeters[i];
            }
        }

        // Rounds up to the next multiple of 5, strictly above the largest value: 7.3 gives 10, 10
        // gives 15, and all values of 1 or less give 5.
        maxValue = maxValue - maxValue % 5 + 5;
        invalidate();
    }
}
