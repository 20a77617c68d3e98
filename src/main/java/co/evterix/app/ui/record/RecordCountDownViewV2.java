/*
 * Plays a numeric countdown overlay. Each number scales, rotates and fades in over 800 ms, then
 * fades out over 300 ms, and after the last number a pause view grows over the screen and the
 * listener is told the countdown ended. The caller sets remaining and calls startCountdown. One
 * ObjectAnimator is built on the first call and restarted for every later number, with this view
 * as its listener. Each number is shown and then remaining is decremented, so remaining = 3 shows
 * 3, 2, 1 and then runs the end animation.
 */
package co.evterix.app.ui.record;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evterix.app.R;

import app.running.service.RunDataFacade;
import app.util.ScreenUtils;

public class RecordCountDownViewV2 extends RelativeLayout implements Animator.AnimatorListener {

    public Context context;
    public TextView countText;
    public View pauseView;
    public View mainLayout;
    public View countLayout;
    public View skipButton;
    /**
     * The end animation runs only when this is exactly 0 after a fade-out.
     */
    public int remaining;
    /**
     * Set by onAnimationCancel and never cleared in this class, so after one cancel no later
     * animator end continues the countdown.
     */
    public boolean cancelled = false;
    public ObjectAnimator animator;
    public CountDownListener listener;

    public RecordCountDownViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.record_new_count_down, this);
        countText = findViewById(R.id.tv_record_countdown);
        mainLayout = findViewById(R.id.rl_count_down_main);
        countLayout = findViewById(R.id.rl_count_down);
        pauseView = findViewById(R.id.v_animation);
        skipButton = findViewById(R.id.btn_skip);
        setVisibility(View.GONE);

    }

    /**
     * Later calls only restart the animator. In that case the fade-out listener sets the text and
     * decrements remaining itself.
     */
    public final void startCountdown() {
        if (animator != null){
            animator.start();
            return;
        }

        // The text grows from half size to three times and settles at normal size, fades in from
        // 0.1, and swings from 10 to -5 degrees back to 0.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", 0.5f, 3f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", 0.5f, 3f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.1f, 1.0f);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation",10.0f,-5.0f,0.0f);
        animator = ObjectAnimator.ofPropertyValuesHolder(countText, scaleX, scaleY, alpha, rotation);
        animator.setDuration(800);
        animator.addListener(this);
        countText.setAlpha(1.0f);
        // The first number starts 10 ms later and is the only step that reveals the skip button.
        countText.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
                countText.setText(remaining + "");
                remaining--;
                skipButton.setVisibility(View.VISIBLE);
            }
        },10);

    }


    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (cancelled){
            return ;
        }
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(300);
        alpha.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With remaining at 1, this shows 1, restarts the animator and leaves 0, so the
                // next fade-out plays the end animation. A negative value does neither.
                if (remaining > 0) {
                    countText.setText(remaining + "");
                    startCountdown();
                    remaining--;
                } else if (remaining == 0) {
                    playEndAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        countText.startAnimation(alpha);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * While RunDataFacade reports a pause, this returns and leaves the overlay visible.
     */
    public void finishCountdown() {
        if(RunDataFacade.getInstance().isPaused()){
            return;
        }
        pauseView.setVisibility(View.GONE);
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onCountdownFinished(true);
        }
    }


    public void playEndAnimation() {
        pauseView.setBackgroundResource(R.drawable.record_new_btn_pause_bg);
        pauseView.setVisibility(View.VISIBLE);

        //预先计算需要的参数
        int endSize = ScreenUtils.getScreenHeight(context) + 350;
        // The target scale is the screen height plus 350 relative to the pause view's width; the
        // width is used for both axes, so it scales evenly.
        float endScaleX = endSize / ((float) pauseView.getWidth());
        float endScaleY = endSize / ((float) pauseView.getWidth());
        // Both rectangles are in global coordinates, so the difference between their centres is
        // the offset between the two views. For example, centres at x 540 and 900 give 540 - 900 =
        // -360.
        Rect mainRect = new Rect();
        mainLayout.getGlobalVisibleRect(mainRect);
        Rect pauseRect = new Rect();
        pauseView.getGlobalVisibleRect(pauseRect);
        float endTransitionX = (mainRect.left + (mainRect.right - mainRect.left) / 2) -
                (pauseRect.left + (pauseRect.right - pauseRect.left) / 2);
        float endTransitionY = (mainRect.top + (mainRect.bottom - mainRect.top) / 2) -
                (pauseRect.top + (pauseRect.bottom - pauseRect.top) / 2);

        // Fades the countdown area to half opacity over 450 ms. It starts with the pause view
        // animation and hides that area when it ends.
        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setDuration(450);
        animation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                countLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // With a screen height of 1920 and a width of 200, the scale is (1920 + 350) / 200 =
        // 11.35. Scale and translation run together for 500 ms at constant speed, applied negated.
        pauseView.animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .scaleX(-endScaleX)
                .scaleY(-endScaleY)
                .translationX(-endTransitionX)
                .translationY(-endTransitionY)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // 隐藏跳过按钮和倒计时数字，淡出倒计时区域
                        skipButton.setVisibility(View.GONE);
                        countText.setVisibility(GONE);
                        countLayout.startAnimation(animation);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Runs only after the full 500 ms growth, so the listener is told at the
                        // very end.
                        finishCountdown();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Every call in this class passes true for fromButton.
     */
    public interface CountDownListener {
        void onCountdownFinished(boolean fromButton);
    }
}
