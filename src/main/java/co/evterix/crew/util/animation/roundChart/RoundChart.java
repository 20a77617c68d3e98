/*
 * Draws a 293-degree track arc and, over it, a progress arc whose sweep is value/maxValue of that
 * track. animateTo stores the target and the maximum, then an ObjectAnimator drives the
 * changeSweepRound property from 0 to 1 over one second. Each step calls setChangeSweepRound,
 * which recomputes sweepAngle through updateSweep and requests a redraw, and onDraw reads
 * sweepAngle. Both arcs share one Paint, recoloured between the two draws.
 */
package co.evterix.crew.util.animation.roundChart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.evterix.crew.R;

import app.lib.crew.util.ui.unit.DimenUtil;

public class RoundChart extends ImageView {

    public Paint paint;
    public int radius;
    public int strokeWidth;//圆弧宽度
    public int maxValue = 100;
    public int value = 40;
    /**
     * Sweep of the background track in degrees; starting at -235 it ends at 58, leaving a
     * 67-degree gap at the bottom in Android's clockwise-from-3-o'clock frame.
     */
    public int fullSweep = 293;//总弧度
    public int sweepAngle = 0;

    public Context context;

    public RoundChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
    }

    public RoundChart(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }

    public final void initDimens() {
        radius = DimenUtil.dp2px(this.context, 40);
        strokeWidth = DimenUtil.dp2px(this.context, 5);
        DimenUtil.dp2px(this.context, 45);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.round_none_color));//默认颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        int offset = DimenUtil.dp2px(this.context, 4);//四方向预留多少
        // Square of side 2*radius, inset by offset on the top and left, so the stroke, which is
        // centred on the arc line, is not clipped at those edges.
        RectF oval = new RectF(offset, offset, offset + radius * 2, offset + radius * 2); // 用于定义的圆弧的形状和大小的界限

        canvas.drawArc(oval, -235, fullSweep, false, paint);  // 画完整的底色圆弧
        paint.setColor(getResources().getColor(R.color.round_have_light_color));
        // A zero sweep skips the progress arc and leaves only the track.
        if (sweepAngle != 0)
            canvas.drawArc(oval, -235, sweepAngle, false, paint);  // 根据进度画圆弧
    }

    public void setChangeSweepRound(float radio) {
        updateSweep(radio);
        postInvalidate();
    }

    /**
     * 动画
     *
     * @param value 需要到达的值
     * @param max   最大值
     */
    public void animateTo(int value, int max) {
        this.maxValue = max;
        this.value = value;
        // ObjectAnimator maps "changeSweepRound" to setChangeSweepRound, so this string and that
        // method name must stay in step; each run restarts from an empty arc.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "changeSweepRound", new float[]{0.0F, 1.0F});
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 显示多少弧度
     */
    public final void updateSweep(float radio) {
        // Integer math comes before the scaling: with fullSweep 293, value 40 and maxValue 100,
        // 293*40/100 truncates to 117, and radio 0.5 gives 58.5, cast to 58. maxValue must be
        // nonzero, since integer division by zero throws ArithmeticException.
        sweepAngle = (int) ((fullSweep * this.value) / this.maxValue * radio);
    }
}
