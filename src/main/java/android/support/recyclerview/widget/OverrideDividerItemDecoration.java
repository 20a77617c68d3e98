/*
 * Draws one divider drawable after each child that shouldDrawDivider approves, and getItemOffsets
 * reserves exactly that much room, so the line drawn in onDraw lands inside the gap. Both methods
 * pass shouldDrawDivider the same position and adapter item count, which keeps the gap and the
 * line in step; subclasses override it to hide chosen dividers.
 */
package android.support.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider decoration between RecyclerView items whose subclasses decide, per position, whether
 * the divider after that item is drawn (shouldDrawDivider), and which insets the divider by
 * startPadding at its start and endPadding at its end.
 */
public class OverrideDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Read in the constructor, where index 0 of the TypedArray is listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;
    /**
     * Compared only with VERTICAL, so any other value is laid out as horizontal.
     */
    public int orientation;
    /** start padding of the divider */
    public int startPadding;
    /** end padding of the divider */
    public int endPadding;
    private final Rect bounds = new Rect();

    public OverrideDividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    /**
     * Whether the divider after the item at position is drawn, childCount being the adapter's
     * item count.
     */
    public boolean shouldDrawDivider(int position, int childCount) {
        return true;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        // The adapter's item count, not getChildCount, which counts only the views currently
        // attached.
        int itemCount = state.getItemCount();
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child with NO_POSITION gets no line here and, in getItemOffsets, no gap.
            if (position == RecyclerView.NO_POSITION || !shouldDrawDivider(position, itemCount)) {
                continue;
            }
            // The decorated bounds include the offset added by getItemOffsets, so the divider sits
            // in the reserved strip at the bottom or right edge.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation makes the line follow a child moved by an animation.
                // Example: decorated bottom 400, translation 0 and intrinsic height 2 give top
                // 398; with width 1080, no padding and both paddings 16, the line spans x 16 to
                // 1064.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(parent.getPaddingLeft() + startPadding, top, parent.getWidth() - parent.getPaddingRight() - endPadding, bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, parent.getPaddingTop() + startPadding, right, parent.getHeight() - parent.getPaddingBottom() - endPadding);
            }
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (divider == null || position == RecyclerView.NO_POSITION || !shouldDrawDivider(position, state.getItemCount())) {
            // No gap is reserved when nothing is drawn, so items with a hidden divider sit flush
            // against the next item.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
