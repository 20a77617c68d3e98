/*
 * Shows a one-off guide hint next to a target view. build adds a full-size overlay to the
 * builder's parent, places either an image or a text bubble beside the target, and animates it.
 * Builder2 only collects settings, and show reads them all through its static getters, so parent
 * and target must be set before build. A non-empty text chooses the bubble over the image.
 * Placement uses the window positions of target and parent, the target's visible rect and an
 * integer position code.
 */
package co.evterix.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import co.evterix.app.base.R;

import app.util.ResourceUtils;
import app.util.ScreenUtils;

public class GuidanceIndicatorView extends FrameLayout {

    public GuidanceIndicatorView(Context context) {
        this(context, null);
    }

    public GuidanceIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidanceIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void applyBuilder(GuidanceIndicatorView v, GuidanceIndicatorView.Builder2 builder2) {
        v.show(builder2);
    }

    /**
     * There are 13 alpha keyframes, giving 12 equal intervals: a fade in over the first twelfth, a
     * hold at full opacity, and a fade out over the last twelfth. At the default 4000ms, each fade
     * lasts about 333ms and the view ends fully transparent.
     */
    public final void fadeInOut(View target, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * There are 11 keyframes, giving 10 intervals, in pixels. The view rises to -150 and returns
     * to 0 twice, between a still first and last interval; at 4000ms each interval is 400ms.
     */
    public final void animateTranslationY(View target, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0.0F, 0.0F, -75.0F, -150.0F, -75.0F, 0.0F, -70.0F, -150.0F, -75.0F, 0.0F, 0.0F);
        animator.setDuration(duration);
        animator.start();
    }

    public final void show(Builder2 builder2) {
        // The overlay fills the parent, so the guide's margins are counted from the parent's
        // top-left corner.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Builder2.getParent(builder2).addView(this, params);
        // The vertical offset is the target's window y minus the parent's; for example, 500 - 200
        // gives 300. A positive topOffset in the builder replaces it, while 0 or a negative value
        // keeps the computed one.
        int[] targetLocation = new int[2];
        Builder2.getTarget(builder2).getLocationInWindow(targetLocation);
        int[] parentLocation = new int[2];
        Builder2.getParent(builder2).getLocationInWindow(parentLocation);
        Rect targetRect = new Rect();
        // Only the width and height of the visible rect are used below, so a clipped target is
        // centred on its visible part.
        Builder2.getTarget(builder2).getLocalVisibleRect(targetRect);
        int topOffset = targetLocation[1] - parentLocation[1];
        if (Builder2.getTopOffset(builder2) > 0) {
            topOffset = Builder2.getTopOffset(builder2);
        }

        View guidanceView;
        int guidanceWidth;
        int guidanceHeight;
        if (TextUtils.isEmpty(Builder2.getText(builder2))) {
            ImageView imageView = new ImageView(this.getContext());
            imageView.setImageResource(Builder2.getImageResId(builder2));
            // Half the drawable's intrinsic size serves as the offset when centring. For example,
            // a 120px-wide image gives 60, so its left edge sits 60px before the target's centre.
            guidanceWidth = imageView.getDrawable().getIntrinsicWidth() / 2;
            guidanceHeight = imageView.getDrawable().getIntrinsicHeight() / 2;
            guidanceView = imageView;
        } else {
            final BubbleView bubble = new BubbleView(this.getContext());
            bubble.setText(Builder2.getText(builder2));
            bubble.setTextSize(16.0F);
            bubble.setDefaultPadding();
            bubble.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            bubble.setGravity(Gravity.CENTER);
            bubble.setHasIndicate(Builder2.isHasIndicate(builder2));
            // The bubble's real size is unknown before layout, so this uses an estimate: 10dp per
            // character of width (6 characters gives 60dp) and 17dp of height.
            guidanceWidth = ScreenUtils.dp2px(Builder2.getText(builder2).length() * 10);
            guidanceHeight = ScreenUtils.dp2px(17.0F);
            // Posted so it runs after the bubble has been laid out and getWidth() is real. For
            // position 1 it re-centres the bubble on the target using the measured width, shifted
            // 10dp left, replacing the estimate.
            bubble.post(new Runnable() {
                @Override
                public void run() {
                    if (Builder2.getPosition(builder2) == 1) {
                        ((FrameLayout.LayoutParams)bubble.getLayoutParams()).leftMargin = targetLocation[0] + targetRect.width() / 2 - bubble.getWidth() / 2 - ScreenUtils.dp2px(10.0F);
                    }

                    bubble.setDirection(Builder2.getDirection(builder2));
                }
            });
            guidanceView = bubble;
        }

        ViewGroup.MarginLayoutParams guidanceLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The codes place the guide as follows: 4 below the target, 1 above it, 2 left of it, 3
        // right of it, 5 around its centre, 6 inside its bottom edge, and 7 above its left edge.
        // The offset pushes the guide away from the target. Any other code, including the default
        // 0, leaves both margins at 0.
        if (Builder2.getPosition(builder2) == 4) {
            guidanceLayoutParams.topMargin = topOffset + targetRect.height() + Builder2.getOffset(builder2);
            guidanceLayoutParams.leftMargin = targetLocation[0] + targetRect.width() / 2 - guidanceWidth;
        } else if (Builder2.getPosition(builder2) == 1) {
            guidanceLayoutParams.topMargin = topOffset - Builder2.getOffset(builder2);
            guidanceLayoutParams.leftMargin = targetLocation[0] + targetRect.width() / 2 - guidanceWidth;
        } else if (Builder2.getPosition(builder2) == 2) {
            guidanceLayoutParams.topMargin = topOffset + targetRect.height() / 2 - guidanceHeight;
            guidanceLayoutParams.leftMargin = targetLocation[0] - Builder2.getOffset(builder2);
        } else if (Builder2.getPosition(builder2) == 3) {
            guidanceLayoutParams.topMargin = topOffset + targetRect.height() / 2 - guidanceHeight;
            guidanceLayoutParams.leftMargin = targetLocation[0] + targetRect.width() + Builder2.getOffset(builder2);
        } else if (Builder2.getPosition(builder2) == 5) {
            guidanceLayoutParams.topMargin = topOffset + targetRect.height() / 2 - guidanceWidth;
            guidanceLayoutParams.leftMargin = targetLocation[0] + targetRect.width() / 2 - guidanceHeight;
        } else if (Builder2.getPosition(builder2) == 6) {
            guidanceLayoutParams.topMargin = topOffset + targetRect.height() - guidanceHeight * 2 - Builder2.getOffset(builder2);
            guidanceLayoutParams.leftMargin = targetLocation[0] + targetRect.width() / 2 - guidanceWidth;
        } else if (Builder2.getPosition(builder2) == 7) {
            guidanceLayoutParams.topMargin = topOffset - guidanceHeight * 2 - Builder2.getOffset(builder2);
            guidanceLayoutParams.leftMargin = targetLocation[0];
        }

        this.addView(guidanceView, guidanceLayoutParams);
        // Image guides fade and bounce, while bubbles only fade; both animations share one
        // duration, so they finish together.
        if (TextUtils.isEmpty(Builder2.getText(builder2))) {
            this.fadeInOut(guidanceView, Builder2.getDuration(builder2));
            this.animateTranslationY(guidanceView, Builder2.getDuration(builder2));
        } else {
            this.fadeInOut(guidanceView, Builder2.getDuration(builder2));
        }

    }

    /**
     * Settings holder. Every field starts at 0 or null except hasIndicate, which is true, and
     * duration, which is 4000ms.
     */
    public static class Builder2 {
        public int topOffset;
        public int offset;
        public View target;
        public String text;
        public boolean hasIndicate = true;
        public int imageResId;
        public int position;
        public int duration = 4000;
        public ViewGroup parent;
        public int direction;

        public Builder2() {
        }

        /**
         * Static accessors take the builder explicitly; show reads every setting through them.
         */
        public static ViewGroup getParent(Builder2 builder2) {
            return builder2.parent;
        }

        public static View getTarget(Builder2 builder2) {
            return builder2.target;
        }

        public static int getTopOffset(Builder2 builder2) {
            return builder2.topOffset;
        }

        public static String getText(Builder2 builder2) {
            return builder2.text;
        }

        public static int getImageResId(Builder2 builder2) {
            return builder2.imageResId;
        }

        public static boolean isHasIndicate(Builder2 builder2) {
            return builder2.hasIndicate;
        }

        public static int getPosition(Builder2 builder2) {
            return builder2.position;
        }

        public static int getDirection(Builder2 builder2) {
            return builder2.direction;
        }

        public static int getOffset(Builder2 builder2) {
            return builder2.offset;
        }

        public static int getDuration(Builder2 builder2) {
            return builder2.duration;
        }

        public Builder2 setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder2 setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder2 setText(String text) {
            this.text = text;
            return this;
        }

        public Builder2 setImageResId(@DrawableRes int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder2 setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder2 setHasIndicate(boolean hasIndicate) {
            this.hasIndicate = hasIndicate;
            return this;
        }

        public Builder2 setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder2 setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder2 setTopOffset(int topOffset) {
            this.topOffset = topOffset;
            return this;
        }

        /**
         * build shows the view immediately, so the returned view is already attached to the
         * parent, and each call adds another overlay.
         */
        public GuidanceIndicatorView build(Context context) {
            GuidanceIndicatorView indicatorView = new GuidanceIndicatorView(context);
            GuidanceIndicatorView.applyBuilder(indicatorView, this);
            return indicatorView;
        }
    }
}
