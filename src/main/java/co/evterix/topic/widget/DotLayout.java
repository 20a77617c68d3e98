/*
 * Draws a horizontal, centred row of page dots as plain child views with rounded colour
 * backgrounds. setParams rebuilds the children from a Params object, clamps the current index and
 * repaints. updateDots gives the dot at current the selected colour and, when selectedWidth is
 * positive, that width; the rest get the normal colour and dotWidth. setCurrent only stores the
 * index and repaints, so no dot exists until setParams has run.
 */
package co.evterix.topic.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots under a pager: count dots of the normal colour, the current one in the
 * selected colour (and, when a selected width is set, wider as a pill).
 */
public class DotLayout extends LinearLayout {

    /**
     * Replaced wholesale by setParams; the defaults apply only until then, and with count 0 no
     * dots are built.
     */
    public Params params = new Params();
    public int current;

    public DotLayout(Context context) {
        this(context, null);
    }

    public DotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Counts child views, which equals params.count once setParams has run.
     */
    public int getCount() {
        return getChildCount();
    }

    public void setParams(Params params) {
        this.params = params;
        // Old dots are dropped first, so calling setParams again never stacks a second row.
        removeAllViews();
        for (int i = 0; i < params.count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(params.dotWidth, params.dotHeight);
            // Spacing is a left margin on every dot but the first, so n dots have n-1 gaps.
            if (i > 0) {
                lp.leftMargin = params.spacing;
            }
            addView(dot, lp);
        }
        // Keeps current inside the new range: with count 5 and current 7, min(7, 4) = 4; with
        // count 0, min gives -1 and max lifts it to 0.
        current = Math.max(0, Math.min(current, params.count - 1));
        updateDots();
    }

    /**
     * Not clamped here; an index outside 0..count-1 leaves every dot in the normal colour.
     */
    public void setCurrent(int current) {
        this.current = current;
        updateDots();
    }

    public final void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == current;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(selected ? params.selectedColor : params.normalColor);
            // A radius of half the height rounds a square dot into a circle and a wider selected
            // dot into a pill.
            drawable.setCornerRadius(params.dotHeight / 2f);
            dot.setBackground(drawable);
            LayoutParams lp = (LayoutParams) dot.getLayoutParams();
            // A layout param change needs setLayoutParams to request a new layout; a selectedWidth
            // of 0 keeps the selected dot at dotWidth.
            lp.width = selected && params.selectedWidth > 0 ? params.selectedWidth : params.dotWidth;
            dot.setLayoutParams(lp);
        }
    }

    /**
     * What the dots look like; the setters of one property under different names set the same value.
     */
    public static class Params {
        public int count;
        public int normalColor = 0xffd8d8d8;
        public int selectedColor = 0xff3e3f42;
        /**
         * Sizes and spacing are used directly as layout params, so they are pixels, not dp.
         */
        public int dotWidth = 10;
        public int dotHeight = 10;
        public int selectedWidth;
        public int spacing = 10;

        public void setCount(int count) {
            this.count = count;
        }

        public void setDotCount(int count) {
            this.count = count;
        }

        public void setNormalColor(int color) {
            this.normalColor = color;
        }

        public void setDotColor(int color) {
            this.normalColor = color;
        }

        public void setColor(int color) {
            this.normalColor = color;
        }

        public void setSelectedColor(int color) {
            this.selectedColor = color;
        }

        public void setCurrentDotColor(int color) {
            this.selectedColor = color;
        }

        public void setCurrentColor(int color) {
            this.selectedColor = color;
        }

        public void setDotSize(int size) {
            this.dotWidth = size;
            this.dotHeight = size;
        }

        /**
         * Sets the height as well, so setDotHeight must come after it for a non-square dot.
         */
        public void setDotWidth(int width) {
            this.dotWidth = width;
            this.dotHeight = width;
        }

        public void setDotHeight(int height) {
            this.dotHeight = height;
        }

        public void setSelectedWidth(int width) {
            this.selectedWidth = width;
        }

        public void setCurrentWidth(int width) {
            this.selectedWidth = width;
        }

        public void setSpacing(int spacing) {
            this.spacing = spacing;
        }

        public void setDotSpacing(int spacing) {
            this.spacing = spacing;
        }

        public void setDotMargin(int margin) {
            this.spacing = margin;
        }
    }

    /**
     * The same settings, under the name the shoe comment header builds them with.
     */
    public static class Builder extends Params {
    }
}
