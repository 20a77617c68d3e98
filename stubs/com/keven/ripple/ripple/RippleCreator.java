// Stand-in for the keven ripple helper (com.keven.ripple.ripple.RippleCreator): builds a pressed/normal background of
// two colour resources with rounded corners (a selector, or a ripple over the normal colour) and sets it on a view.
package com.keven.ripple.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public class RippleCreator {
    private final Drawable background;

    private RippleCreator(Drawable background) {
        this.background = background;
    }

    public void setBindView(View view) {
        view.setBackground(background);
    }

    public static class Builder {
        private final Context context;
        private int normalColor;
        private int pressColor;
        private boolean selectorMode;
        private int radius;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNormalColor(int colorRes) {
            normalColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setPressColor(int colorRes) {
            pressColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setSelectorMode(boolean selectorMode) {
            this.selectorMode = selectorMode;
            return this;
        }

        /** Corner radius in dp. */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        private GradientDrawable shape(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(radius * context.getResources().getDisplayMetrics().density);
            return drawable;
        }

        public RippleCreator build() {
            if (selectorMode) {
                StateListDrawable selector = new StateListDrawable();
                selector.addState(new int[]{android.R.attr.state_pressed}, shape(pressColor));
                selector.addState(new int[]{}, shape(normalColor));
                return new RippleCreator(selector);
            }
            return new RippleCreator(new RippleDrawable(ColorStateList.valueOf(pressColor), shape(normalColor),
                    shape(0xFFFFFFFF)));
        }
    }
}
