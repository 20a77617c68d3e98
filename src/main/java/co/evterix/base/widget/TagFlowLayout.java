/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child would pass
 * the right padding edge. Children in a row are separated by itemSpacing and rows by lineSpacing.
 * onMeasure walks the visible children to find the content size and row count, stops wrapping
 * after maxLine rows, then resolves the size against the parent's specs. onLayout repeats the walk
 * to place each child, mirroring horizontally in right-to-left layout.
 */
package co.evterix.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import co.evterix.app.base.R;

public class TagFlowLayout extends ViewGroup {

    /**
     * Pixel gaps: lineSpacing between rows, itemSpacing after each child in a row; both default to
     * 0.
     */
    public int lineSpacing;
    public int itemSpacing;
    /**
     * Most rows onMeasure will open before it stops wrapping; Integer.MAX_VALUE by default.
     */
    public int maxLine;
    /**
     * Row count from the last onMeasure, counting overflows past maxLine; stays 1 before the first
     * measure and for an empty layout.
     */
    public int currentLineCount = 1;


    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Reading through the theme lets style values apply; the TypedArray is recycled below
        // because it is pooled.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagFlowLayout, 0, 0);

        lineSpacing = a.getDimensionPixelSize(R.styleable.TagFlowLayout_lineSpacing, 0);
        itemSpacing = a.getDimensionPixelSize(R.styleable.TagFlowLayout_itemSpacing, 0);
        maxLine = a.getInteger(R.styleable.TagFlowLayout_maxLine, Integer.MAX_VALUE);

        a.recycle();
    }

    public int getCurrentLineCount() {
        return currentLineCount;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getMaxLine() {
        return maxLine;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        int cl = 0;
        int ct = 0;

        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int alignLeft;
        if (isRtl) {
            alignLeft = getPaddingRight();
        } else {
            alignLeft = getPaddingLeft();
        }

        int alignRight = isRtl ? getPaddingLeft() : getPaddingRight();
        ct = getPaddingTop();
        int cb = ct;

        cl = alignLeft;

        // Rightmost coordinate a child may reach in this view's own space; a child wraps when its
        // left plus width exceeds it.
        int width = right - left - alignRight;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }
            int leftMargin = 0;
            int rightMargin = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
                leftMargin = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams);
                rightMargin = MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
            }

            // 换行
            if (cl + leftMargin + child.getMeasuredWidth() > width) {
                // The new row starts lineSpacing below cb, which is the bottom of the last placed
                // child, not of the tallest child in the row.
                ct = cb + lineSpacing;
                cl = alignLeft;
            }

            int l = cl + leftMargin;    // 当前子View的left
            int r = l + child.getMeasuredWidth();   // 当前子View的right
            cb = ct + child.getMeasuredHeight();   // 当前子View的bottom

            if (isRtl) {
                // For example, a 300px view with 10px padding gives width 290, so a child computed
                // at 10..110 is placed at 180..280.
                child.layout(width - r, ct, width - (cl + leftMargin), cb);
            } else {
                child.layout(l, ct, r, cb);
            }

            cl += leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing;    // 设置下个View的left坐标值
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;

        int lineCount = 1;
        // UNSPECIFIED, the only other mode, is treated as unbounded, so no child wraps.
        if (selfWidthMode != MeasureSpec.AT_MOST && selfWidthMode != MeasureSpec.EXACTLY) {
            selfWidth = Integer.MAX_VALUE;
        }

        int controlMaxWidth = selfWidth;

        int cl = 0;
        int ct = 0;
        cl = getPaddingLeft();
        ct = getPaddingTop();
        height = ct;
        controlMaxWidth -= getPaddingRight();

        int curMaxLine = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int leftMargin = 0;
            int rightMargin = 0;

            //得到控件之间的间隔值
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                leftMargin += ((MarginLayoutParams) lp).leftMargin;
                rightMargin += ((MarginLayoutParams) lp).rightMargin;
            }

            // The row count grows on every overflow, even when the maxLine check below prevents
            // the actual wrap.
            if (cl + leftMargin + child.getMeasuredWidth() > controlMaxWidth) {
                lineCount++;

            }
            // 换行
            if (cl + leftMargin + child.getMeasuredWidth() > controlMaxWidth && curMaxLine < maxLine) {
                // Once maxLine rows are open, overflowing children stay on the last row past the
                // edge. For example, with width 300, padding 10 and three 100px children with
                // itemSpacing 20, the limit is 290. The first child ends at 110 and the second at
                // 230, so the third would end at 350 and opens row two.
                cl = getPaddingLeft();
                ct = height + lineSpacing;

                curMaxLine += 1;
            }

            int l = cl + leftMargin;    // 当前子View的left
            int r = l + child.getMeasuredWidth();   // 当前子View的right
            int b = ct + child.getMeasuredHeight();   // 当前子View的bottom

            width = r > width ? r : width;  // 并不是所有情况都需要换行的，当内容不足一行的时候，宽度需要另外判断
            // Bottom padding is added after the loop, so here the height ends at the last child's
            // bottom.
            height = b; // height提前赋值，如果当前View是最后一个View的话，需要高，如果不是，在下次循环的时候reset掉

            cl += leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing;    // 设置下个View的left坐标值
        }

        // Right and bottom padding are added here because width and height only tracked the far
        // edges of the content.
        setMeasuredDimension(resolveMeasuredSize(selfWidth, selfWidthMode, width + getPaddingRight()),
                resolveMeasuredSize(selfHeight, selfHeightMode, height + getPaddingBottom()));

        currentLineCount = lineCount;
    }

    /**
     * Takes effect on the next measure and layout pass; unlike setMaxLine, this setter does not
     * request one.
     */
    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of spec and content, and any other mode
     * the content size; for example, content 400 under AT_MOST 300 gives 300.
     */
    public static int resolveMeasuredSize(int measureSpec,
                                          int measureSpecModel, int size) {

        int specModel = measureSpecModel;
        int specSize = measureSpec;
        switch (specModel) {
            case MeasureSpec.EXACTLY: {
                return specSize;
            }
            case MeasureSpec.AT_MOST: {
                return Math.min(size, specSize);
            }
            case MeasureSpec.UNSPECIFIED: {
                return size;
            }
            default: {
                return size;
            }
        }
    }

}
