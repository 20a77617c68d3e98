/*
 * Paints a press-highlight circle over the view. A touch-down records the point, and if the press
 * survives 60 ms the circle grows from 0 to the view's diagonal over 1 s at the press_color alpha.
 * Release fades the alpha to 0 over 400 ms. Cancel either tears everything down at once (no moves
 * seen) or fades. onDraw draws only while the touch point, alpha and radius are all positive, and
 * the animators reach it only through fields plus invalidate().
 */
package co.evterix.app.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import co.evterix.app.base.R;

public class MaterialFrontView extends View {
    /**
     * Set to 1 when the previous frame drew a circle, 0 otherwise.
     */
    public int drawingFlag;
    public float touchX = -1;
    public float touchY = -1;
    public float radius = 40;
    public int circleAlpha;
    public Paint paint = new Paint();

    public int pressAlpha;
    public int pressCount;
    /**
     * 0 means the current press is still live; ACTION_CANCEL stores the current time so the
     * pending 60 ms runnable skips the growth.
     */
    public long pressTime;
    public Handler handler;

    public ObjectAnimator radiusAnimator;
    public ObjectAnimator fadeAnimator;

    public MaterialFrontView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialFrontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        pressCount = 0;
        handler = new Handler();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialFrontView, defStyleAttr, 0);
        // With no press_color attribute the colour is 0, so pressAlpha is 0 and onDraw never
        // draws; the one-argument constructor leaves pressAlpha at 0 the same way.
        int pressColor = typedArray.getColor(R.styleable.MaterialFrontView_press_color, 0);
        pressAlpha = Color.alpha(pressColor);
        paint.setColor(pressColor);
        // pressAlpha is kept separately because circleAlpha overwrites the paint's alpha during
        // each fade.
        paint.setAlpha(pressAlpha);
        typedArray.recycle();
    }

    public MaterialFrontView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        pressCount = 0;
        handler = new Handler();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 上次绘制过圆时才清空画布
        if (drawingFlag != 0) {
            canvas.drawColor(0);
        }
        // A negative coordinate marks "no touch" after reset(), so nothing is drawn.
        if (touchX < 0 || touchY < 0 || circleAlpha <= 0 || radius <= 0) {
            drawingFlag = 0;
        } else {
            drawingFlag = 1;
            paint.setAlpha(circleAlpha);
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new press clears the previous circle's size and alpha before the delay
                // starts.
                pressTime = 0;
                radius = 0;
                circleAlpha = 0;

                touchX = event.getX();
                touchY = event.getY();

                // ACTION_UP does not set pressTime, so a tap released within 60 ms still starts
                // the growth here, overlapping the fade already running.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pressTime == 0) {
                            circleAlpha = pressAlpha;

                            // The target is the diagonal, so the circle covers the whole view from
                            // any touch point; a 300×400 view gives 500.
                            float toRadius = (float) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2));
                            // A bare Object has no radius setter, so the animated value reaches
                            // the field only through the update listener below.
                            radiusAnimator = ObjectAnimator.ofFloat(new Object(), "radius", 0, toRadius);
                            radiusAnimator.setDuration(1000);
                            radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    radius = (Float) animation.getAnimatedValue();
                                    invalidate();
                                }
                            });
                            radiusAnimator.start();
                        }
                    }
                }, 60);// 过滤掉60毫秒内的点击
                break;
            case MotionEvent.ACTION_UP:
                fadeOut();
                break;
            case MotionEvent.ACTION_MOVE:
                pressCount++;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressTime = System.currentTimeMillis();

                // A cancel with no prior moves removes the circle at once; after moves, it fades
                // instead.
                if (pressCount < 1) {
                    if (radiusAnimator != null) {
                        radiusAnimator.removeAllListeners();
                        radiusAnimator.removeAllUpdateListeners();
                        radiusAnimator.cancel();
                    }

                    if (fadeAnimator != null) {
                        fadeAnimator.removeAllListeners();
                        fadeAnimator.removeAllUpdateListeners();
                        fadeAnimator.cancel();
                    }

                    reset();
                } else {
                    fadeOut();
                }
                pressCount = 0;
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * invalidate() is called only if something was visible, which avoids a needless redraw.
     */
    public final void reset() {
        boolean redraw = radius > 0 || circleAlpha > 0;

        touchX = -1;
        touchY = -1;
        radius = 0;
        pressCount = 0;
        circleAlpha = 0;

        if (redraw) {
            invalidate();
        }
    }

    /**
     * A fade already running or an absent touch point makes this a no-op; the fade always starts
     * from pressAlpha, not the current alpha.
     */
    public void fadeOut() {
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            return;
        }
        if (touchX < 0 || touchY < 0) {
            return;
        }
        fadeAnimator = ObjectAnimator.ofInt(new Object(), "alpha", pressAlpha, 0);
        fadeAnimator.setDuration(400);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        fadeAnimator.start();
    }
}
