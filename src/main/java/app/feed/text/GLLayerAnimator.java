/*
 * Runs two 400ms property animations on a GLLayer and reports whether the layer differs from its
 * defaults. animateReverse flips reverseRangle to its negative, and animateRotate subtracts 90
 * from rotateRangle. Both share the animating flag, which is set when an animation starts and
 * cleared when it ends. Either method returns without starting anything while the flag is set.
 */
package app.feed.text;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.example.filterlibrary.GLLayer;

import animation.adapter.SimpleAnimatorListener;

public class GLLayerAnimator {
    public GLLayer layer;
    public boolean animating;

    public GLLayerAnimator(GLLayer layer) {
        this.layer = layer;
    }

    public boolean hasShaderSelected() {
        // A shader_selection of 0 counts as no shader selected.
        return layer.shader_selection != 0;
    }

    public boolean hasReverseRange() {
        // 1.0 counts as unreversed; one animateReverse from 1.0 ends at -1.0, which reports true.
        return layer.getReverseRangle() != 1.0f;
    }

    public boolean hasRotateRange() {
        // Any multiple of 360 counts as unrotated; Java's % keeps the sign, so -90 gives -90 and
        // reports true, while -360 gives 0.
        return layer.getRotateRangle() % 360 != 0;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void animateReverse() {
        if (this.animating) return;
        float reverseRangle = layer.getReverseRangle();
        // ObjectAnimator writes the named property through the layer's setter on each frame, e.g.
        // from 1.0 down to -1.0.
        ObjectAnimator reverseAnim = ObjectAnimator.ofFloat(layer, "reverseRangle",
                reverseRangle, -reverseRangle);
        reverseAnim.setDuration(400);
        reverseAnim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }
        });
        reverseAnim.start();
    }

    public void animateRotate() {
        if (animating) return;
        float rotateRangle = layer.getRotateRangle();
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(layer,
                "rotateRangle", rotateRangle, rotateRangle - 90);
        rotateAnim.setDuration(400);
        rotateAnim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }
        });
        rotateAnim.start();
    }
}
