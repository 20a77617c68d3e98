/*
 * Builds RecyclerView item decorations: dividers drawn from a drawable resource, and plain spacing
 * offsets. Both createDivider overloads lead into createPaddedDivider, which makes a vertical
 * DividerDecoration2 and copies the paddings into the startPadding and endPadding fields of its
 * parent class. DividerDecoration2 filters positions in shouldDrawDivider before deferring to the
 * parent. SpacingDecoration sets separate offsets for the first, middle and last items in
 * getItemOffsets.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.recyclerview.widget.OverrideDividerItemDecoration;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;

/**
 * Decorations for RecyclerView
 */
public class DecorationFactory {
    /**
     * Create a limited divider decoration (i.e. divider between every item apart from the last one)
     */
    public static RecyclerView.ItemDecoration createDivider(Context context, @DrawableRes int drawableRes) {
        // Passes edgeDivider false, so the last item gets no divider.
        return createDivider(context, drawableRes, false);
    }

    /**
     * Create a limited divider decoration (i.e. divider between every item apart from the last one)
     * Set {@param edgeDivider} to true if you want to draw the divider after the last item.
     */
    public static RecyclerView.ItemDecoration createDivider(Context context, @DrawableRes int drawableRes,
                                                            boolean edgeDivider) {
        // Uses zero left and right padding.
        return createPaddedDivider(context, drawableRes, edgeDivider, 0, 0);
    }

    /**
     * Create a limited divider decoration (i.e. divider between every item apart from the last one)
     * Set {@param edgeDivider} to true if you want to draw the divider after the last item.
     */
    public static RecyclerView.ItemDecoration createPaddedDivider(Context context, @DrawableRes int drawableRes,
                                                            boolean edgeDivider, int leftPadding, int rightPadding) {
        //底部分割线只有除了最后一项的所有项
        DividerDecoration2 decoration2=new DividerDecoration2(context, OrientationHelper.VERTICAL, edgeDivider);
        decoration2.setDrawable(ResourceUtils.getDrawable(drawableRes));
        // The left padding goes to the start field and the right padding to the end field.
        decoration2.startPadding = leftPadding;
        decoration2.endPadding = rightPadding;
        return decoration2;
    }

    public static class DividerDecoration2 extends OverrideDividerItemDecoration {
        /**
         * No factory method sets this, so it stays false and position 0 gets no divider unless a
         * caller sets it.
         */
        public boolean drawFirst;
        /**
         * Set from the constructor argument; true lets the last child get a divider.
         */
        public boolean drawLast;

        public DividerDecoration2(Context context, int orientation, boolean drawLast) {
            super(context, orientation);

            this.drawLast = drawLast;
        }

        @Override
        public boolean shouldDrawDivider(int position, int childCount) {
            // With 5 children and both flags false, positions 0 and 4 are rejected and only 1 to 3
            // reach the parent check.
            if (!drawLast && position == childCount - 1) return false;
            if (!drawFirst && position == 0) return false;

            return super.shouldDrawDivider(position, childCount);
        }
    }

    /**
     * Create a simple spacing decoration
     */
    public static RecyclerView.ItemDecoration createSpacing(int middleSpacing, int startSpacing,
                                                            int endSpacing, int orientation) {
        return new SpacingDecoration(middleSpacing, startSpacing, endSpacing, orientation);
    }

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int orientation;
        public int middleOffset;
        public int firstOffset;
        public int lastOffset;

        public SpacingDecoration(int middleOffset, int firstOffset, int lastOffset, int orientation) {
            this.orientation = orientation;
            this.middleOffset = middleOffset;

            this.firstOffset = firstOffset;
            this.lastOffset = lastOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Uses the adapter position and compares it with the item count from State to find the
            // first and last items.
            int position = parent.getChildAdapterPosition(view);

            final boolean isLast = position == state.getItemCount() - 1;
            final boolean isFirst = position == 0;

            // Vertical example with middle 8, first 16, last 24 and three items: position 0 gets
            // top 16, position 1 top 8, position 2 top 8 and bottom 24. Sides not named here are
            // not touched.
            if (isFirst) {
                if (orientation == OrientationHelper.VERTICAL) {
                    outRect.top = firstOffset;
                } else {
                    outRect.left = firstOffset;
                }
            }

            if (isLast) {
                if (orientation == OrientationHelper.VERTICAL) {
                    // A single item is both first and last, so it keeps firstOffset on its leading
                    // edge instead of middleOffset and also gets lastOffset.
                    if (!isFirst) {
                        outRect.top = middleOffset;
                    }
                    outRect.bottom = lastOffset;

                } else {
                    if (!isFirst) {
                        outRect.left = middleOffset;
                    }
                    outRect.right = lastOffset;
                }
            }

            if (!isFirst && !isLast) {
                if (orientation == OrientationHelper.VERTICAL) {
                    outRect.top = middleOffset;

                } else {
                    outRect.left = middleOffset;
                }
            }
        }
    }
}
