package animation.adapter;

/**
 * An animator listener whose callbacks do nothing, for both animation frameworks the app uses
 * (the platform's and NineOldAndroids'): a listener overrides only the callbacks it needs.
 */
public class SimpleAnimatorListener implements android.animation.Animator.AnimatorListener,
        com.nineoldandroids.animation.Animator.AnimatorListener {

    @Override
    public void onAnimationStart(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
