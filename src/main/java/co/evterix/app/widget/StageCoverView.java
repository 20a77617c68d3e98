/*
 * Draws a 6-pixel-wide bar over the full height at each fraction of the view width listed in
 * stageRatios, all in one paint color; setStageRatios replaces the list and schedules a redraw.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import co.evterix.app.base.R;

import java.util.ArrayList;
import java.util.List;

public class StageCoverView extends View {

    public List<Double> stageRatios = new ArrayList<>();

    public Paint paint = new Paint();
    public RectF bounds ;

    public StageCoverView(Context context) {
        this(context, null);
    }

    public StageCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(getResources().getColor(R.color.black_bg));
        bounds = new RectF();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        for (Double ratio : stageRatios) {
            // For width 400 and ratio 0.5 the bar spans 197 to 203; a ratio of 0 or 1 leaves half
            // the bar outside the view.
            bounds.left = (float) (width * ratio) - 3;
            bounds.top = 0;
            bounds.right = (float) (width * ratio) + 3;
            bounds.bottom = height;
            canvas.drawRect(bounds, paint);
        }

    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setStageColor(@ColorInt int color) {
        paint.setColor(color);
    }

    public void setStageRatios(List<Double> ratios) {
        // The list is kept by reference, so later changes to it appear on the next draw;
        // postInvalidate may be called from any thread.
        this.stageRatios = ratios;
        postInvalidate();
    }
}
