/*
 * Hides a floating action button during vertical nested scrolling inside a CoordinatorLayout and
 * brings it back when scrolling reverses. Hiding scales and fades it to zero and showing restores
 * full size, each over 200 ms. Both animations share one listener that sets the animating flag.
 * While that flag is true, scroll events are dropped, so a new animation starts only after the
 * current one ends or is cancelled.
 */
package co.evterix.app.behavior;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABScaleBehavior extends FloatingActionButton.Behavior {

    public boolean animating;

    public FABScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Accepts the scroll only when the axes equal exactly the vertical flag, so a scroll that
     * reports both axes together is not followed.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull FloatingActionButton child, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        // Ensure we react to vertical scrolling
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                             dyUnconsumed, type);
        if (animating) {
            return;
        } else {
            // A positive dyConsumed means the target scrolled toward its end, so the button hides.
            // A negative value shows it, and zero changes nothing.
            if (dyConsumed > 0) {
                hide(child);
            } else if (dyConsumed < 0) {
                show(child);
            }
        }

    }

    /**
     * Changes only scale and alpha, never visibility, so a hidden button keeps its place in the
     * layout.
     */
    public final void show(FloatingActionButton fab) {
        fab.animate().scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(new LinearInterpolator())
           .setDuration(200).setListener(animatorListener).start();
    }

    public final void hide(FloatingActionButton fab) {
        fab.animate().scaleX(0F).scaleY(0F).alpha(0F).setInterpolator(new LinearInterpolator())
           .setDuration(200).setListener(animatorListener).start();
    }
}
