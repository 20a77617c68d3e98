/*
 * Builds a round button from the btn_running_control layout whose press can drive a progress ring
 * drawn as the view background. Touches go through onTouch: a press starts an 800 ms ring
 * animation plus a delayed onFinished callback, and an early release or cancel stops it, rewinds
 * the ring and shows a floating hint through FloatTips. A quick tap is detected separately by a
 * GestureDetector and reported to the listener set with setOnClickListenerV2. initAttributes must
 * run after inflation, because it looks up the child views and decides whether the ring exists at
 * all.
 */
package co.evterix.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import co.evterix.app.R;

import app.util.ResourceUtils;

/**
 * 中间是圆形按钮、外围带进度圆环的按钮
 */
public class CircleProgressButton extends RelativeLayout implements View.OnTouchListener {

    /**
     * Ring colours and outline width, read from the styleable attributes in initAttributes;
     * secondaryColor has no default and stays 0 when its attribute is absent, and trackColor is
     * never read from an attribute, so it stays transparent.
     */
    public int ringBackgroundColor;
    public int trackColor;
    public int secondaryColor;
    public int outlineWidth;
    public int progressColor;

    /**
     * Ring size in pixels, handed to RunCircularProgressDrawable; it is 10 when the attribute is
     * missing.
     */
    public int ringSize;
    public Drawable rootBackground; // 整个按钮的背景
    public Drawable icon;
    public String text;
    public int textColor; // 按钮内文字的颜色
    public int iconSize; // 按钮内图片的大小

    public LinearLayout rootLayout; //整个背景的布局，可以换背景
    public TextView textView; //中央的文字
    public ImageView iconView; //中央的图标

    /**
     * Created only when progressEnabled is true; it is also the view background, so the ring is
     * painted by the background pass, not by onDraw.
     */
    public RunCircularProgressDrawable progressDrawable;

    // 按钮的范围
    public Rect buttonRect = new Rect();

    // 按下的当前位置
    public float touchX, touchY;

    /**
     * progressAnimator is non-null only while a press animation runs: the listener clears it on
     * end and on cancel, which is how stopProgress tells an interrupted press from a finished one.
     * scaleAnimator is built once by animateViewScale and reused.
     */
    public ObjectAnimator progressAnimator;
    public ObjectAnimator scaleAnimator;

    /**
     * Gates startProgress and stopProgress, so progressDrawable is never touched when it was not
     * created.
     */
    public boolean progressEnabled;
    public OnClickListener clickListener;
    public ProgressListener progressListener;
    public GestureDetector gestureDetector;
    /**
     * Holds the pending onFinished callback of the current press so a cancelled press can remove
     * it.
     */
    public Handler handler = null;

    /**
     * start fires when the ring animation begins, onFinished about 800 ms after the press unless
     * it was cut short, and cancel when the press ends early.
     */
    public interface ProgressListener {
        void start();

        void cancel();

        void onFinished();
    }

    /**
     * 长按的提示
     */
    public static class FloatTips extends ProgressDialog {

        /**
         * Not cancelable, so the hint stays until the scheduled dismiss.
         */
        public FloatTips(Context context) {
            super(context, R.style.Dialog_NoTitle_Black_Background);
            setCancelable(false);
        }

        /**
         * Only views with id btn_run_finish or btn_unlock get a hint; for any other view nothing
         * happens. The x coordinate is moved to the target's horizontal centre on screen, y stays
         * at its top edge, and the hint is dismissed 2000 ms later through a Handler on the
         * calling thread's looper.
         */
        public static void showTips(View targetView) {
            if (targetView.getId() == R.id.btn_run_finish || targetView.getId() == R.id.btn_unlock) {
                final FloatTips tips = new FloatTips(targetView.getContext());
                int[] coordinate = new int[2];
                targetView.getLocationOnScreen(coordinate);
                coordinate[0] += targetView.getWidth() / 2;
                if (targetView.getId() == R.id.btn_run_finish) {
                    tips.show(coordinate, R.string.long_press_finish);
                } else if (targetView.getId() == R.id.btn_unlock) {
                    tips.show(coordinate, R.string.long_press_unlock);
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A dismiss that throws IllegalArgumentException is only logged, so the
                        // delayed dismiss cannot crash the app.
                        try {
                            tips.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);
            }
        }

        public void remove() {
            dismiss();
        }

        /**
         * The dialog is shown first and only then given its content and window placement. The
         * content is measured unconstrained so its size is known before layout.
         */
        public void show(int[] coordinate, @StringRes int messageId) {
            super.show();

            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_running_button_tips, null);
            TextView textView = (TextView) view.findViewById(R.id.text_view);
            textView.setText(messageId);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            setContentView(view);
            setIndeterminate(true);

            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is anchored top-left so the hint is centred on coordinate[0] and its top
            // sits two hint heights above coordinate[1]; e.g. target centre x 300, top y 800 and a
            // 120 by 40 hint give x 240 and y 720.
            wl.x = coordinate[0] - view.getMeasuredWidth() / 2;
            wl.y = coordinate[1] - view.getMeasuredHeight() * 2;
            // These flags let touches outside the hint reach the windows behind it and keep it
            // from taking focus, so the button under it still gets input.
            wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setGravity(Gravity.TOP | Gravity.LEFT);
        }
    }

    public CircleProgressButton(Context context) {
        this(context, null);
    }

    public CircleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view before initAttributes, which looks up its
        // children.
        LayoutInflater.from(context).inflate(R.layout.btn_running_control, this);

        initAttributes(attrs);

        // A confirmed single tap is reported only after the double-tap timeout passes with no
        // second tap; that is when the click listener runs, apart from the press-and-hold
        // progress.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(CircleProgressButton.this);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {

        // Every event is fed to the gesture detector before the press handling below, so tap
        // detection and the progress press see the same stream.
        gestureDetector.onTouchEvent(event);

        final int action = event.getAction();

        switch (action) {

            // On press the visible rect and the raw touch point are recorded for the release
            // check, and the progress starts.
            case MotionEvent.ACTION_DOWN:
                // 重置范围
                getGlobalVisibleRect(buttonRect);

                // 获取坐标
                touchX = event.getRawX();
                touchY = event.getRawY();

                v.setPressed(true);

                startProgress();

                break;

            case MotionEvent.ACTION_UP:
                v.setPressed(false);

                // performClick runs only when the last recorded point lies strictly inside the
                // rect taken at press; ACTION_MOVE keeps touchX and touchY current, so a finger
                // dragged off the button skips it.
                if (touchX > buttonRect.left && touchX < buttonRect.right
                        && touchY > buttonRect.top && touchY < buttonRect.bottom) {
                    v.performClick();
                }

                // Progress is stopped on every release, inside the button or not.
                stopProgress();

                break;

            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                touchY = event.getRawY();
                break;

            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                stopProgress();
                break;

            default:
                break;
        }

        // Returning true for every action keeps the whole gesture coming to this listener.
        return true;
    }

    /**
     * 设置中央的图片装饰
     *
     * @param resourceId 图片资源，为0表示不显示中央图标
     */
    public void setCircleIcon(@DrawableRes int resourceId) {
        if (resourceId == 0) {
            // icon is kept in step with the view, so it is null whenever the icon is hidden.
            iconView.setVisibility(GONE);
            icon = null;
        } else {
            iconView.setVisibility(VISIBLE);
            icon = ResourceUtils.getDrawable(resourceId);
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * 设置整个按钮的背景，比如背景色什么的
     */
    public void setCircleBackgroundResource(@DrawableRes int resourceId) {
        // rootLayout is looked up in initAttributes whether or not a root background attribute
        // was given.
        rootLayout.setBackgroundResource(resourceId);
    }

    /**
     * 设置中央的文字
     */
    public void setText(@StringRes int resourceId) {
        textView.setText(resourceId);
    }

    /**
     * This listener is called from the gesture detector's confirmed single tap, not through the
     * standard View click path.
     */
    public void setOnClickListenerV2(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 读配置，比如圆环颜色
     */
    public final void initAttributes(AttributeSet attrs) {
        // Defaults are set first; each attribute read below falls back to them.
        ringBackgroundColor = getContext().getResources().getColor(android.R.color.transparent);
        progressColor = getContext().getResources().getColor(android.R.color.holo_red_light);
        trackColor = getContext().getResources().getColor(android.R.color.transparent);
        textColor = getContext().getResources().getColor(android.R.color.white);
        iconSize = 20;
        outlineWidth = 3;
        text = "";
        progressEnabled = false;

        // Attributes are read by their index in the CircleProgressButton styleable.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressButton);
        ringBackgroundColor = attributes.getColor(4, ringBackgroundColor);
        outlineWidth = attributes.getDimensionPixelOffset(5, outlineWidth);
        progressColor = attributes.getColor(8, progressColor);

        secondaryColor = attributes.getColor(6, secondaryColor);
        // 按钮中央的图标
        icon = attributes.getDrawable(2);
        // 按钮中央文字的颜色
        textColor = attributes.getColor(11, textColor);
        attributes.getInt(12, 18);
        // 图标大小
        iconSize = attributes.getDimensionPixelOffset(7, iconSize);

        ringSize = attributes.getDimensionPixelOffset(9, 10);
        // 整个按钮的背景，比如背景色什么的
        rootBackground = attributes.getDrawable(0);
        // 按钮中央的文字
        text = attributes.getString(10);
        // 是否支持进度条
        progressEnabled = attributes.getBoolean(1, false);

        // Without progressEnabled no drawable is made and the view keeps its own background.
        if (progressEnabled) {
            progressDrawable = new RunCircularProgressDrawable(ringSize,
                    ringBackgroundColor, progressColor,
                    secondaryColor, trackColor, true);
            progressDrawable.setOutlineWidth(outlineWidth);
            setBackground(progressDrawable);
        }

        // The button listens to its own touches, so the view passed to onTouch is this button.
        setOnTouchListener(this);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        if (rootBackground != null) {
            rootLayout.setBackground(rootBackground);
        }

        iconView = (ImageView) findViewById(R.id.image_view);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(GONE);
        }

        textView = (TextView) findViewById(R.id.text_view);
        textView.setTextColor(textColor);
        textView.setText(text);

        attributes.recycle();
    }

    public final void startProgress() {
        if (!progressEnabled) {
            //不支持该功能
            return;
        }

        // Each press creates a new animator that runs the drawable's progress property from 0 to 1
        // over 800 ms.
        progressAnimator = ObjectAnimator.ofFloat(progressDrawable, "progress", 0.0f, 1.0f);
        progressAnimator.setDuration(800);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (progressListener != null) {
                    progressListener.start();
                }
                // The centre layout shrinks as the ring starts and grows back when the animation
                // ends.
                animateViewScale(rootLayout, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android delivers onAnimationEnd after onAnimationCancel as well, so an
                // interrupted press also reverses the shrink here.
                progressAnimator = null;
                animateViewScale(rootLayout, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel means the press ended early: the hint is shown, the pending onFinished
                // callback is removed and the listener is told.
                FloatTips.showTips(CircleProgressButton.this);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }

                if (progressListener != null) {
                    progressListener.cancel();
                }

                progressAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.start();

        // 进度走完时通知监听器
        handler = new Handler(Looper.getMainLooper());
        // onAnimationEnd runs on cancel too, so completion is signalled by this separate post of
        // the same 800 ms, which a cancel removes.
        handler.postDelayed(() -> {
            if (progressListener != null) {
                progressListener.onFinished();
            }
        }, 800);
    }

    public final void stopProgress() {
        if (!progressEnabled) {
            //不支持该功能
            return;
        }

        // Only a press whose animation is still running is rolled back; once it has finished,
        // progressAnimator is null and nothing happens.
        if (progressAnimator != null) {
            // cancel runs the listener above right away, clearing progressAnimator and the pending
            // onFinished callback.
            progressAnimator.cancel();

            float progress = progressDrawable.getProgress();
            ObjectAnimator breakAnimator = ObjectAnimator.ofFloat(progressDrawable, "progress", progress, 0.0f);
            // The rewind time scales with how far the ring got: progress 0.5 takes 150 ms, 0.9
            // takes 270 ms.
            breakAnimator.setDuration((long) (300.0f * progress));
            breakAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            breakAnimator.start();
        }
    }

    /**
     * The animator is created on the first call and bound to that first view; later calls reuse it
     * whatever view they pass. start scales from 1 to 0.85 in 100 ms and reverse runs it back to
     * 1.
     */
    public final void animateViewScale(View view, boolean isRevert) {
        if (scaleAnimator == null) {
            PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat("ScaleX", 1.0f, 0.85f);
            PropertyValuesHolder propertyY = PropertyValuesHolder.ofFloat("ScaleY", 1.0f, 0.85f);
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyX, propertyY);
            scaleAnimator.setDuration(100);
        }

        if (isRevert) {
            scaleAnimator.reverse();
        } else {
            scaleAnimator.start();
        }
    }
}
