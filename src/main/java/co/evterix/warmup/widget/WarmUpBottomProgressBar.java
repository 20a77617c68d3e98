/*
 * Horizontal progress bar that marks where each warm-up step ends. setWarmUpContent sums the step
 * durations and sets the maximum to that total times 1000. It stores each step's cumulative end as
 * a fraction of the total. onDraw paints a 3 px white separator at each stored fraction over the
 * normal bar.
 */
package co.evterix.warmup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpStep;

import java.util.ArrayList;

/**
 * 底部进度条实现
 */

public class WarmUpBottomProgressBar extends ProgressBar {
    /**
     * Fractions from 0 to 1 in step order; the last is about 1.0 and lands at the right edge. Each
     * setWarmUpContent call appends to this list.
     */
    public ArrayList<Double> segmentEnds = new ArrayList<>();
    public Paint paint;
    public RectF rect;

    public boolean drawn;

    public WarmUpBottomProgressBar(Context context) {
        this(context, null);
    }

    public WarmUpBottomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarmUpBottomProgressBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
        setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        paint = new Paint();
        paint.setColor(Color.WHITE);
        rect = new RectF();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();
        // Separators are drawn on every onDraw, since each redraw clears them.
        if(!segmentEnds.isEmpty()) {
            for (double segmentEnd : segmentEnds) {
                // The separator's left edge sits at that fraction of the width; for example 0.25
                // on a 400 px bar covers x 100 to 103.
                rect.left = (float) (w * segmentEnd);
                rect.top = 0;
                rect.right = (float) (w * segmentEnd) + 3;
                rect.bottom = h;
                canvas.drawRect(rect, paint);
            }
            drawn = true;
        }
    }

    public void setWarmUpContent(WarmUp warmUp) {
        double t = 0;
        for (WarmUpStep step : warmUp.getSteps()) {
            t += step.getDuration();
        }

        // Scaled by 1000 so progress can be set in finer units; durations 30 and 90 give a maximum
        // of 120000.
        setMax((int) (t * 1000));

        double percent = 0;
        for (WarmUpStep step : warmUp.getSteps()) {
            // Running share of the total; durations 30 and 90 give ends of 0.25 and 1.0.
            percent += step.getDuration()/t;
            segmentEnds.add(percent);
        }

        postInvalidate();
    }

}
