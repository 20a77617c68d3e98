/*
 * Static helpers that animate a view's alpha over 300 ms and set its visibility at the matching
 * end of the animation.
 */
package view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 渐变过渡类
 */
public class ViewFadeUtils {

    public static void fadeOut(final View view) {
        // The fade always starts from full opacity, whatever the view's current alpha is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",
                1f, 0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the view's layout space, so neighbouring views
                // do not move when the fade ends.
                view.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * The view becomes VISIBLE when the animation starts, so the fade is seen even if it was
     * hidden.
     */
    public static void fadeIn(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",
                0f, 1f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

}
