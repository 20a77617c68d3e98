/*
 * Fills the display with falling pieces. Once start() is called, a Runnable that reposts itself
 * adds a small AnomalyView, with a random shape and colour, every 200 ms and hands it to
 * animateFlight. animateFlight moves each piece along a cubic Bezier curve from just above the top
 * edge to the bottom edge over 4000 ms, using BezierEvaluator for positions and one of four
 * interpolators for timing, and removes the piece when its animator ends. Every fifth piece also
 * gets a random rotation. The Handler is the only scheduling state; release() cancels the loop and
 * sets it to null, so start() has to come before release().
 */
package co.evterix.app.activity.record;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

public class BetFullCompleteView extends FrameLayout {
    /**
     * Kept for the Runnable, which builds each AnomalyView with it; every constructor path sets
     * it.
     */
    public Context context;

    /**
     * Display size in pixels, read once in the constructor; it fixes this view's measured size and
     * bounds every random coordinate used for flights.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Counts pieces passed to animateFlight; the 5th, 10th, 15th and so on also rotate.
     */
    public int flyCount = 0;
    public Interpolator linearInterpolator = new LinearInterpolator();
    public Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Filled by initInterpolators with exactly four entries, which animateFlight indexes with
     * nextInt(4).
     */
    public Interpolator[] interpolators = null;
    /**
     * Created with the looper of the thread that builds the view, so each posted step adds its
     * piece on that thread.
     */
    public Handler handler = new Handler();
    /**
     * One step of the spawn loop: add a piece, start its flight, then repost itself 200 ms later.
     * With 4000 ms flights this keeps about 20 pieces in the air at once (4000 / 200) until
     * release() drops the pending post.
     */
    public Runnable addViewRunnable = new Runnable() {
        @Override
        public void run() {
            AnomalyView view = new AnomalyView(getViewContext(BetFullCompleteView.this));
            addView(view);
            startFlight(BetFullCompleteView.this,view);
            getMainHandler(BetFullCompleteView.this).postDelayed(getAddViewRunnable(BetFullCompleteView.this),200L);
        }
    };

    /**
     * Clears every pending callback, which ends the spawn loop; pieces already flying finish and
     * remove themselves. Afterwards handler is null, so start() can't be called again.
     */
    public void release(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Static accessors through which the anonymous Runnable reaches this instance's fields and
     * animateFlight.
     */
    public static Runnable getAddViewRunnable(BetFullCompleteView betFullCompleteView) {
        return betFullCompleteView.addViewRunnable;
    }

    public static Context getViewContext(BetFullCompleteView betFullCompleteView) {
        return betFullCompleteView.context;
    }

    public static Handler getMainHandler(BetFullCompleteView betFullCompleteView) {
        return betFullCompleteView.handler;
    }

    public static void startFlight(BetFullCompleteView betFullCompleteView, View view) {
        betFullCompleteView.animateFlight(view);
    }

    public BetFullCompleteView(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public BetFullCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Reads the display size and builds the interpolator table here, so both are ready before
     * start() or onMeasure run.
     */
    public BetFullCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initScreenSize();
        initInterpolators();
    }

    public final void initInterpolators() {
        interpolators = new Interpolator[]{linearInterpolator, accelerateInterpolator, decelerateInterpolator, accelerateDecelerateInterpolator};
    }

    /**
     * Uses the default display's full pixel metrics rather than the parent's size, so the flight
     * area covers the whole display.
     */
    public final void initScreenSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * 开始任务
     */
    public void start() {
        // Runs the first step on a later pass of the handler's loop; each step then schedules the
        // next.
        handler.post(addViewRunnable);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always reports the display size, whatever space the parent
        // offers.
        setMeasuredDimension(screenWidth, screenHeight);
    }

    /**
     * 执行飞行动画
     *
     * @param view 动画控件
     */
    public final void animateFlight(final View view) {
        flyCount++;
        // Every fifth piece gets a one-shot rotation of 0 to 359 degrees over 4000 ms.
        // Math.random() * 3 - 1 lies in [-1, 2) and the int cast truncates toward zero, so each
        // pivot is 0 or 1 times the parent's size: -0.4 becomes 0, 1.7 becomes 1.
        if (flyCount % 5 == 0) {
            AnimationSet rotateAlpAnimationSet = new AnimationSet(true);
            RotateAnimation rotateAnimation = new RotateAnimation(0f, new Random().nextInt(360),
                    Animation.RELATIVE_TO_PARENT, (int) (Math.random() * 3 + -1),
                    Animation.RELATIVE_TO_PARENT, (int) (Math.random() * 3 + -1));
            rotateAlpAnimationSet.addAnimation(rotateAnimation);
            rotateAlpAnimationSet.setDuration(4000);

            view.startAnimation(rotateAlpAnimationSet);
        }

        // Starts 50 px above the top edge at a random x in [0, screenWidth) and ends on the bottom
        // edge, so every piece crosses the full height. The first control point lies in the upper
        // half and the second anywhere in the height.
        PointF startPointF = new PointF(new Random().nextInt(screenWidth), -50);
        PointF endPointF = new PointF(new Random().nextInt(screenWidth), screenHeight);
        PointF controlPointF = randomControlPoint(1);
        PointF controlPointF2 = randomControlPoint(2);


        // The animator only produces the timing fraction; BezierEvaluator turns it into a point
        // between the start and end values.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(controlPointF, controlPointF2), startPointF, endPointF);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                view.setX(pointF.x);
                view.setY(pointF.y);
            }
        });
        // Picks one of the four timing curves, so pieces on similar paths still differ in speed
        // profile.
        animator.setInterpolator(interpolators[new Random().nextInt(4)]);
        animator.setTarget(view);
        animator.setDuration(4000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the piece when it lands keeps the child count near spawn rate times
                // duration instead of growing forever.
                removeView(view);
            }
        });
        animator.start();
    }

    /**
     * 通过屏幕范围获取随机坐标点
     *
     * @return PointF
     */
    public final PointF randomControlPoint(int numberOfHalf) {
        // x = nextInt(2W) - W/2 spans [-W/2, 1.5W), so curves can bow past the side edges; with W
        // = 1080 that is -540 to 1619. y spans [0, H/2 * numberOfHalf): the upper half for 1, the
        // full height for 2. Both bounds must be positive, or nextInt throws
        // IllegalArgumentException.
        PointF pointF = new PointF();
        pointF.x = (new Random().nextInt(screenWidth * 2) - screenWidth / 2);
        pointF.y = new Random().nextInt(screenHeight / 2 * numberOfHalf);
        return pointF;
    }

    /**
     * 异形类
     */
    public class AnomalyView extends View {
        /**
         * Measured size of each piece in pixels; radius sets how far each corner point may sit
         * from its edge.
         */
        public int width = 25;
        public int height = 50;

        public int radius = 10;

        public Paint paint = null;

        public PointF[] points = null;
        public String[] colors = null;

        public AnomalyView(Context context) {
            this(context, null);
        }

        public AnomalyView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AnomalyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initShape();
        }

        public final void initShape() {
            colors = new String[]{"#3799FF", "#F52245", "#F6B56A", "#35B951"};
            points = new PointF[4];
            // Each point comes from a band near one side of the 25 by 50 box: points[0] x 0-9, y
            // 0-39 (left); points[1] x 10-24, y 0-9 (top); points[2] x 15-24, y 10-49 (right);
            // points[3] x -10 to 14, y 40-49 (bottom). Taken in order they give a rough
            // quadrilateral that differs for each piece.
            points[0] = new PointF(new Random().nextInt(radius), new Random().nextInt(height - radius));
            points[1] = new PointF(new Random().nextInt(width - radius) + radius, new Random().nextInt(radius));
            points[2] = new PointF(new Random().nextInt(radius) + (width - radius), new Random().nextInt(height - radius) + radius);
            points[3] = new PointF(new Random().nextInt(width) - radius, new Random().nextInt(radius) + (height - radius));
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            // One of the four colours, picked once per piece.
            paint.setColor(Color.parseColor(colors[new Random().nextInt(colors.length)]));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // With FILL_AND_STROKE the 60 px stroke straddles the outline, so paint reaches 30 px
            // beyond the points, more than the 25 px width of the box.
            paint.setStrokeWidth(60);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Path path = new Path();
            path.moveTo(points[0].x, points[0].y);
            path.lineTo(points[1].x, points[1].y);
            path.lineTo(points[2].x, points[2].y);
            path.lineTo(points[3].x, points[3].y);
            path.close(); //使这些点构成封闭的多边形
            canvas.drawPath(path, paint);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Fixed 25 by 50 size regardless of the specs; the animator only moves the piece and
            // never resizes it.
            setMeasuredDimension(width, height);
        }
    }

    /**
     * 贝塞尔曲线估值器
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {
        /**
         * These hold the two control points passed in by animateFlight; the curve's ends arrive as
         * evaluate's startValue and endValue.
         */
        public PointF startPoint;
        public PointF endPoint;

        public BezierEvaluator(PointF startPoint, PointF endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            PointF curPointF = new PointF();
            // Cubic Bezier in Bernstein form: (1-t)^3 start + 3t(1-t)^2 first control + 3t^2(1-t)
            // second control + t^3 end. At t = 0.5 the weights are 0.125, 0.375, 0.375, 0.125; at
            // t = 0 and t = 1 it returns the start and the end exactly.
            float anotherT = 1 - t;
            float anotherT2 = anotherT * anotherT;
            float anotherT3 = anotherT2 * anotherT;
            float t2 = t * t;
            float t3 = t2 * t;
            curPointF.x = startValue.x * anotherT3
                    + startPoint.x * 3 * t * anotherT2
                    + endPoint.x * 3 * t2 * anotherT
                    + endValue.x * t3;

            curPointF.y = startValue.y * anotherT3
                    + startPoint.y * 3 * t * anotherT2
                    + endPoint.y * 3 * t2 * anotherT
                    + endValue.y * t3;

            return curPointF;
        }
    }

}
