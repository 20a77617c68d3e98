/*
 * Draws a three-segment arc gauge with a needle and animates the needle to a zone with a settling
 * wobble. onDraw paints three 93-degree arcs separated by 5-degree gaps, then drawNeedle rotates
 * the canvas by angle about the centre. animateLevel picks amplitude, baseAngle and duration for
 * zone 1, 2 or 3 and chains four ObjectAnimators. Each animated setter updates angle, in some
 * steps also baseAngle, and requests a redraw. Because wave2 and wave3 move baseAngle at their
 * ends, the steps must run in order.
 */
package co.evterix.crew.util.animation.speedChart;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.evterix.crew.R;

import app.lib.crew.util.ui.unit.DimenUtil;

public class SpeedChart extends ImageView {

    public Paint paint;
    public int center;
    public int padding;//四周边沿的设置
    public int radius;
    /**
     * Each of the three segments spans this many degrees.
     */
    public int arcSweep = 93;

    public Context context;
    public int needleHalfWidth;//指针宽度的一半
    public int strokeWidth;//圆弧宽度
    public RectF arcBounds;//圆弧区域

    public int arcStartAngle = -235;//圆弧开始角度
    public float baseAngle = -145f;
    /**
     * Rest position of the needle; wave1 always starts from here and nothing reassigns it.
     */
    public float endAngle = -145f;
    /**
     * Current needle rotation read by drawNeedle; at 0 the needle points straight up, and -145
     * aims it at the track's -235-degree start.
     */
    public float angle = -145f;
    public float amplitude = 18;
    public AnimatorSet animatorSet;
    public int duration;//动画持续时间

    public SpeedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpeedChart(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        animatorSet = new AnimatorSet();

        radius = DimenUtil.dp2px(this.context, 20);
        strokeWidth = DimenUtil.dp2px(this.context, 4);
        needleHalfWidth = DimenUtil.dp2px(this.context, 3);

        padding = DimenUtil.dp2px(this.context, 4);
        paint = new Paint();
        paint.setAntiAlias(true);

        // Bounds are fixed at construction from dp sizes, not from the view's measured size.
        arcBounds = new RectF(padding, padding, padding + radius * 2, padding + radius * 2);
        center = padding + radius;//最中心点

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(getResources().getColor(R.color.round_have_light_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, arcStartAngle, arcSweep, false, paint);
        // Segments start at -235, -137 and -39 degrees and end at -142, -44 and 54.
        canvas.drawArc(arcBounds, arcStartAngle + arcSweep + 5, arcSweep, false, paint);
        canvas.drawArc(arcBounds, arcStartAngle + (arcSweep + 5) * 2, arcSweep, false, paint);

        drawNeedle(canvas);

    }

    /**
     * 绘制指针
     */
    public final void drawNeedle(Canvas canvas) {
        //度数
        canvas.save();
        // Positive angles rotate clockwise about the centre; the surrounding save/restore keeps
        // this rotation from affecting later draws.
        canvas.rotate(angle, center, center);

        paint.setColor(getResources().getColor(R.color.light_pink));
        paint.setStrokeWidth(0.5f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(center, center, needleHalfWidth, paint);
        Path path = new Path();
        path.moveTo(center - needleHalfWidth, center);
        path.lineTo(center + needleHalfWidth, center);
        // The triangle's tip points straight up, 5dp inside the padding, so the rotation alone
        // decides where it aims.
        path.lineTo(center, padding + DimenUtil.dp2px(context, 5));
        path.lineTo(center - needleHalfWidth, center);
        path.close();
        canvas.drawPath(path, paint);

        canvas.restore();
    }


    //region 动画
    private void setWave1(float radio) {
        updateWave1(radio);
        postInvalidate();
    }

    //region 开始动画的四个水波
    private void setWave2(float radio) {
        updateWave2(radio);
        postInvalidate();
    }

    public final void updateWave1(float radio) {
        // Driven from 1 down to 0: at 1 angle equals endAngle and at 0 it equals baseAngle, so the
        // needle sweeps from rest to the zone's overshoot position.
        angle = baseAngle - (baseAngle - endAngle) * radio;
    }

    private void setWave3(float radio) {
        updateWave3(radio);
        postInvalidate();
    }

    private void setWaveOver(float radio) {
        updateWaveOver(radio);
        postInvalidate();
    }

    public final void updateWave2(float radio) {
        angle = baseAngle - amplitude * 1.5f * radio;
        // The exact value 1 arrives on the final frame; storing the end angle lets wave3 continue
        // from where wave2 stopped.
        if (radio == 1) {
            baseAngle = angle;
        }
    }

    public final void updateWave3(float radio) {
        angle = baseAngle + amplitude * radio;
        if (radio == 1) {
            baseAngle = angle;
        }
    }

    public final void updateWaveOver(float radio) {
        // Last step, with no baseAngle update: the needle comes to rest at baseAngle minus half
        // the amplitude.
        angle = baseAngle - amplitude * 0.5f * (radio);
    }

    public void animateLevel(int bpm_zone) {
        if (animatorSet.isRunning()) {
            // Cancelling first keeps the old chain from writing angle and baseAngle while the new
            // one runs.
            animatorSet.cancel();//上一次的动画没播完再调用动画
        }
        animatorSet = new AnimatorSet();
        // Any other zone keeps amplitude, baseAngle and duration from before; duration starts at
        // 0.
        switch (bpm_zone) {
            case 1:
                amplitude = 18;
                // Zone 1 trace: base -72; wave1 sweeps -145 to -72, wave2 to -99, wave3 to -81,
                // waveOver to -90. Each zone ends at its first term (-90, 0 or 90), because the
                // +1, -1.5, +1 and -0.5 amplitude moves cancel.
                baseAngle = -90f + amplitude;
                duration = 800;
                break;
            case 2:
                amplitude = 25;
                baseAngle = 0f + amplitude;
                duration = 1000;
                break;
            case 3:
                amplitude = 30f;
                baseAngle = 90f + amplitude;
                duration = 1100;
                break;
        }
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "wave1", new float[]{1.0F, 0.0F});
        animator1.setDuration(duration);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "wave2", new float[]{0.0F, 1.0F});
        // Integer timing: for 800 ms, wave2 gets 480 and wave3 and waveOver 320 each, 1920 ms in
        // all.
        animator2.setDuration(duration * 6 / 10);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "wave3", new float[]{0.0F, 1.0F});
        animator3.setDuration(duration * 4 / 10);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(this, "waveOver", new float[]{0.0F, 1.0F});
        animator4.setDuration(duration * 4 / 10);
        // Chains the steps in order 1, 2, 3, 4; animator1 is the only one without a predecessor.
        animatorSet.play(animator4).after(animator3);
        animatorSet.play(animator3).after(animator2);
        animatorSet.play(animator2).after(animator1);
        animatorSet.play(animator1);
        animatorSet.start();

    }
    //endregion
    //endregion
}
