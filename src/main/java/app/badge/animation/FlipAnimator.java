/*
 * Runs a two-stage card flip. The front view turns from 0 to -90 degrees around its centre with an
 * accelerating curve. When that stage ends, the back view turns from 90 to 0 degrees with a
 * decelerating curve, so the whole flip takes twice the given duration. Alpha swaps at the stage
 * boundary hide whichever view is edge-on. The optional listener is read when the callbacks fire:
 * it gets the start of the first stage and the end of the second.
 */
package app.badge.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Rotates the front view away by 90 degrees, then rotates the back view into place.
 */
public class FlipAnimator {

    public View frontView;
    public View backView;
    public Animation.AnimationListener listener;

    public FlipAnimator(View front, View back) {
        this.frontView = front;
        this.backView = back;
    }

    public void setListener(Animation.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    /**
     * ImageView takes the int 0–255 overload, so f is scaled and truncated (0.5 gives 127). Other
     * views take the float 0–1 form directly.
     */
    public final void setViewAlpha(View view, float f) {
        if (view instanceof ImageView) {
            ((ImageView) view).setAlpha((int) (255.0f * f));
        } else {
            view.setAlpha(f);
        }
    }

    public void startFlip(final long duration) {
        // The pivot is the front view's centre and the z depth is half its width; for a 200x100
        // view that is pivot (100, 50) and depth 100. With clockwise true the view recedes as it
        // turns.
        Rotate3DAnimation rotate3DAnimation = new Rotate3DAnimation(0.0f, -90.0f, frontView.getWidth() / 2.0f, frontView.getHeight() / 2.0f, frontView.getWidth() / 2.0f, true);
        rotate3DAnimation.setDuration(duration);
        // fillAfter leaves the front view held edge-on at -90 degrees instead of snapping back
        // once stage one ends.
        rotate3DAnimation.setFillAfter(true);
        rotate3DAnimation.setInterpolator(new AccelerateInterpolator());
        rotate3DAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                setViewAlpha(frontView, 1.0f);
                setViewAlpha(backView, 0.0f);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The views swap visibility while both are edge-on, so the back view appears at 90
                // degrees just before it turns in.
                setViewAlpha(backView, 1.0f);
                setViewAlpha(frontView, 0.0f);
                // Sizes come from the back view, which may differ from the front. With clockwise
                // false the depth shrinks from full to zero, bringing the view forward.
                Rotate3DAnimation rotate3DAnimationB = new Rotate3DAnimation(90.0f, 0.0f, backView.getWidth() / 2.0f, backView.getHeight() / 2.0f, backView.getWidth() / 2.0f, false);
                rotate3DAnimationB.setDuration(duration);
                rotate3DAnimationB.setFillAfter(true);
                rotate3DAnimationB.setInterpolator(new DecelerateInterpolator());
                rotate3DAnimationB.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                    }
                });
                // Starting stage two from stage one's end callback is what chains the stages in
                // sequence.
                backView.startAnimation(rotate3DAnimationB);
            }
        });
        frontView.startAnimation(rotate3DAnimation);
    }
}
