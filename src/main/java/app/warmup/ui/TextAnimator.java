/*
 * Animates a text view between a raised small state and a lowered state that is either small or
 * enlarged. Each transition first cancels running animators so two animations never drive the same
 * property, then slides translationY over 400 ms from wherever the view currently sits.
 */
package app.warmup.ui;

import android.animation.ObjectAnimator;
import android.widget.TextView;

import app.util.ScreenUtils;

public class TextAnimator {
    public TextView textView;
    public ObjectAnimator translationAnimator;
    public ObjectAnimator sizeAnimator;

    public TextAnimator(TextView textView) {
        this.textView = textView;
    }

    public void moveUpSmall() {
        cancelAnimations();

        float startTranslationY = textView.getTranslationY();
        translationAnimator = ObjectAnimator.ofFloat(textView, "translationY", startTranslationY, -ScreenUtils.dp2px(5.0F));
        translationAnimator.setDuration(400).start();

        // setTextSize with a float uses sp, so the size jumps to 14 sp at once while only the
        // position animates.
        textView.setTextSize(14);
    }

    public void moveDownEnlarge() {
        cancelAnimations();

        float startTranslationY = textView.getTranslationY();
        float startTextSize = textView.getTextSize();

        translationAnimator = ObjectAnimator.ofFloat(textView, "translationY", startTranslationY, 0);
        translationAnimator.setDuration(400).start();

        // getTextSize returns pixels, but the animated textSize property goes through
        // setTextSize(float) in sp, so the start value is converted to sp first.
        sizeAnimator = ObjectAnimator.ofFloat(textView, "textSize", ScreenUtils.px2sp(startTextSize), 17f);
        sizeAnimator.setDuration(400).start();
    }

    public void moveDownSmall() {
        cancelAnimations();

        float startTranslationY = textView.getTranslationY();
        translationAnimator = ObjectAnimator.ofFloat(textView, "translationY", startTranslationY, 0);
        translationAnimator.setDuration(400).start();

        textView.setTextSize(14);
    }

    public final void cancelAnimations() {
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator = null;
        }
    }
}
