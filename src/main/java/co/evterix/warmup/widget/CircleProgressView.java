/*
 * Draws a circular progress ring around a filled disc, with a pause symbol (two vertical bars)
 * while playing and a play triangle otherwise. Sizes and colors come from styled attributes read
 * once in the constructor. Each frame fills the background disc, strokes the full background ring,
 * and strokes the progress arc clockwise from twelve o'clock. It then rebuilds the shared path for
 * the current status and strokes it. setProgress redraws with invalidate, while
 * setProgressNotInUiThread and setPlayStatus post the redraw instead.
 */
package co.evterix.warmup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import co.evterix.warmup.R;

/**
 * 圆形进度条带暂停播放按钮
 */

public class CircleProgressView extends View {
    /**
     * Shared by both build methods; each one resets it and rebuilds it for the current frame.
     */
    public Path path = new Path();
    private PathMeasure measure = new PathMeasure();
    private Path dst = new Path();
    public RectF arcRect = new RectF();
    public Paint paint = new Paint();
    /**
     * Progress is drawn as progress/maxProgress of a full turn; for example 25 of 100 sweeps 90
     * degrees.
     */
    public double maxProgress = 100;
    public double progress;
    public int circleStroke = 0;
    public int statusStroke = 0;

    public int progressBgColor = Color.WHITE;
    public int progressColor = Color.GRAY;
    public int statusColor = Color.WHITE;
    public int circleBgColor = Color.WHITE;

    // status
    public int statusWidth = 0;
    public int statusHeight = 0;
    /**
     * Starts true, so a new view shows the pause bars.
     */
    public boolean playing = true;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called from the three-argument constructor, which the other two constructors delegate to.
     * Colors missing from XML keep the defaults above, except circleBgColor, which falls back to 0
     * (fully transparent). Missing status sizes become -1, and all dimensions are truncated to int
     * pixels.
     */
    public final void initAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressView);
        if (typedArray != null) {
            typedArray.getColor(
                    R.styleable.CircleProgressView_pointInnerColor, Color.WHITE);

            progressBgColor = typedArray.getColor(R.styleable.CircleProgressView_progressBgColor, progressBgColor);
            progressColor = typedArray.getColor(R.styleable.CircleProgressView_progressColor, progressColor);

            typedArray.getColor(
                    R.styleable.CircleProgressView_pointExColor, Color.WHITE);

            statusColor = typedArray.getColor(R.styleable.CircleProgressView_statusColor, statusColor);
            circleBgColor = typedArray.getColor(R.styleable.CircleProgressView_circleBgColor, 0);
            // A value of 0 or less, such as the -1 default, makes the build methods size the
            // status symbol from a third of the view instead.
            statusHeight = (int) typedArray.getDimension(R.styleable.CircleProgressView_statuHeight, -1);
            statusWidth = (int) typedArray.getDimension(R.styleable.CircleProgressView_statuWidth, -1);
            circleStroke = (int) typedArray.getDimension(R.styleable.CircleProgressView_circleStroke,10);
            statusStroke = (int) typedArray.getDimension(R.styleable.CircleProgressView_statuStroke,10);
        }
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Builds the play triangle: a left vertical edge from (left, top) down by h, with the tip
     * toRight to the right at mid-height. On a 90 px square with statusStroke 10 and no explicit
     * sizes: strokeW is 5, left is 35, top is 30, h is 30, toRight is 30 and toBottom is 15,
     * giving points (35,30), (65,45), (35,60).
     */
    public final void buildTrianglePath(int width, int height) {
        int strokeW = statusStroke / 2;
        int left = (statusWidth <= 0 ? width / 3 : (width - statusWidth) / 2) + strokeW;
        // With an explicit statusHeight, h works out to about statusHeight minus the stroke width,
        // so the rounded stroke ends stay within statusHeight.
        int top = statusHeight <= 0 ? height / 3 : strokeW + (height - statusHeight) / 2;
        int h = statusHeight <= 0 ? top : height - top * 2;

        int toRight = h * 2 / 3 + statusStroke;
        int toBottom = h / 2;

        path.reset();
        path.moveTo(left, top);
        path.rLineTo(toRight, toBottom);
        path.rLineTo(-toRight, toBottom);
        path.close();
    }

    /**
     *  绘制暂停两根直线
     * @param width
     * @param height
     */
    public final void buildLinesPath(int width, int height) {
        // Draws two bars at x = l and its mirror r = width - l. On a 90 px square with
        // statusStroke 10 and no explicit sizes, l is 35, r is 55, t is 25 and h is 25, so both
        // bars run from y 25 to 50.
        int strokeW = statusStroke / 2;
        int l = (statusWidth <= 0 ? width/3 : (width - statusWidth) / 2) + strokeW;
        int r = width - l;

        int t = statusHeight <= 0 ? height/3 - strokeW : (height - statusHeight) / 2 + strokeW;
        int h = statusHeight <= 0 ? t : height - t * 2;

        path.reset();
        path.moveTo(l,t);
        path.rLineTo(0,h);

        // moveTo starts a separate contour, so the two bars are not joined.
        path.moveTo(r,t);
        path.rLineTo(0,h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Drawing uses a square of side min(width, height) anchored at the top-left, so a
        // non-square view draws its circle against the left or top edge.
        if(width != height) {
            width = Math.min(width,height);
            height = width;
        }

        //实心圆
        /*----------------------------------------- 背景圆 --------------------------------*/
        {
            paint.setAntiAlias(true); // 消除锯齿
            paint.setStrokeWidth(circleStroke);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleBgColor);
            // The disc radius is half the side, so the fill reaches the outer edge of the square.
            canvas.drawCircle(width/2, height/2, width/2, paint);
        }

        /*----------------------------------------- 进度圆环 --------------------------------*/
        {
            // 设置为描边，下面的 arc 才会是空心圆圈
            paint.setStyle(Paint.Style.STROKE);
            // 进度背景圆环
            paint.setColor(progressBgColor);
            // Insetting by half the stroke keeps the stroked ring inside the square; integer
            // division drops an odd half-pixel.
            arcRect.left = circleStroke/2;
            arcRect.top = circleStroke/2;
            arcRect.right = width - circleStroke/2;
            arcRect.bottom = height - circleStroke/2;
            canvas.drawArc(arcRect, 0, 360, false, paint);

            // 进度圆弧
            paint.setColor(progressColor);
            double sweepAngle = progress/maxProgress * 360;
            // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise.
            canvas.drawArc(arcRect, -90, (float)sweepAngle, false, paint);
        }

        if(playing) {
            buildLinesPath(width, height);
        } else {
            buildTrianglePath(width, height);
        }

        // Round caps and joins give the bars and the triangle rounded ends; the next frame sets
        // the cap back to square before drawing the disc.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(statusColor);
        paint.setStrokeWidth(statusStroke);
        canvas.drawPath(path, paint);
    }

    /**
     * Uses postInvalidate, so it can be called off the UI thread; setProgress below uses
     * invalidate instead.
     */
    public void setProgressNotInUiThread(double progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    /**
     * Does not redraw; the new maximum shows on the next redraw.
     */
    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    public void setPlayStatus(boolean isPlay) {
        this.playing = isPlay;
        this.postInvalidate();
    }

    public boolean isPlaying(){
        return this.playing;
    }

    public void setProgress(double progress){
        this.progress = progress;
        invalidate();
    }

}
