/*
 * Lays children out left to right in rows and wraps to a new row when the next child would pass
 * the available width. onMeasure and onLayout run the same walk over visible children. A child's
 * width is its positive layout-param width, or else its measured width. Each row is placed at the
 * current child's height times the row number.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoFeedViewGroup extends ViewGroup {

    public AutoFeedViewGroup(Context context) {
        super(context);
    }

    public AutoFeedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFeedViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        int childCount = getChildCount();
        int row = 0;// 行号
        int lengthX = 0;// 每行长度，当超出总长度时折行
        int lengthY;
        int maxWidth = right - left; // 控件的实际长度，即行的长度
        int width;
        int height;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no slot; INVISIBLE ones still do.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            width = (child.getLayoutParams().width > 0) ? child.getLayoutParams().width
                    : child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            lengthX += width;
            lengthY = row * height + height;
            if (lengthX > maxWidth) {
                lengthX = width;
                row++;
                lengthY = height + row * height;
            }
            child.layout(lengthX - width, lengthY - height, lengthX, lengthY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int row = 0;// 行号
        int lengthX = 0;// 每行长度，当超出总长度时折行
        int lengthY = 0;
        int maxWidth = sizeWidth;
        int width;
        int height;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Measuring with spec 0 means UNSPECIFIED with no size, so each child reports its
            // natural size whatever the parent allows.
            child.measure(0, 0);
            width = (child.getLayoutParams().width > 0) ?
                    child.getLayoutParams().width : child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            lengthX += width;
            lengthY = row * height + height;
            // Example with a 300 px width and 120 px children: two fit on row 0 at x 0 and 120;
            // the third makes lengthX 360, so it starts row 1 at x 0.
            if (lengthX > maxWidth) {
                row += 1;
                lengthX = width;
                lengthY = height + row * height;
            }
        }

        // The height is the bottom edge of the last visible child, or 0 when none is visible.
        setMeasuredDimension(sizeWidth, lengthY);
    }

}
