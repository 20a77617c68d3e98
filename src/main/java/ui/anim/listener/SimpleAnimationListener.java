package ui.anim.listener;

import android.view.animation.Animation;

/**
 * A view-animation listener whose callbacks do nothing: a listener overrides only the callbacks it
 * needs.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
