/*
 * Flows children left to right and wraps them into rows. onMeasure measures each child, runs the
 * wrap rule against a width resolved from the screen width, and reports a size. onLayout repeats
 * the same rule against the actual width to place each visible child. singleLine equal to 1
 * switches both methods to a single row.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import co.evterix.app.R;

public class SuitableLayout extends ViewGroup {

    /**
     * 单行显示
     */
    public int singleLine;

    /**
     * Display width in pixels, used as the preferred width before the parent's constraint applies.
     */
    public int screenWidth;

    public float verticalSpacing;

    public float horizontalSpacing;

    public SuitableLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SuitableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SuitableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuitableLayout);

        // Attributes are read by position in the styleable array: singleLine defaults to 1,
        // vertical spacing to 0 and horizontal spacing to 10 pixels.
        singleLine = a.getInt(1, 1);

        verticalSpacing = a.getDimension(0, 0);

        horizontalSpacing = a.getDimension(2, 10);

        a.recycle();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int x = getPaddingLeft();
        int y = getPaddingTop();

        int childWidth;
        int childHeight;
        int widthPadding = getPaddingRight();
        int maxChildHeight = 0;
        int maxWidth = width;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and are not laid out.
            if (child.getVisibility() != GONE) {
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
                int rowHeight = maxChildHeight;
                maxChildHeight = Math.max(childHeight, maxChildHeight);

                // Each wrap advances by the tallest child of the finished row; maxChildHeight is
                // then reset to the wrapping child's height.
                if (x + childWidth + widthPadding > maxWidth) {
                    // The first child that does not fit, and each child after it, are skipped in
                    // single-row mode.
                    if (singleLine == 1) {
                        return;
                    }

                    x = getPaddingLeft();

                    y = (int) (y + rowHeight + verticalSpacing);
                    maxChildHeight = childHeight;

                    child.layout(x, y, x + childWidth, y + childHeight);
                } else {
                    child.layout(x, y, x + childWidth, y + childHeight);
                }

                // horizontalSpacing follows every child, including the last on a row.
                x = (int) (x + childWidth + horizontalSpacing);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact spec gives its own size; an at-most spec gives the smaller of the spec and the
        // screen width.
        int selfWidth = resolveSize(screenWidth, widthMeasureSpec);
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int x = childLeft;
        int y = childTop;

        int maxChildWidth = 0;
        int maxChildHeight = 0;
        int heightSpace = 0;
        int allChildWidth = 0;

        int childWidth;
        int childHeight;

        // 测量每一个child的宽和高
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();

            // 测量每个child的宽和高
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, childLeft + paddingRight,
                            params.width), getChildMeasureSpec(heightMeasureSpec, childTop
                            + paddingBottom, params.height));

            // 得到child的宽和高
            childHeight = child.getMeasuredHeight();
            childWidth = child.getMeasuredWidth();

            // 保持本行中最高的child的高度，要不就是本间距的高度
            int rowHeight = maxChildHeight;
            maxChildHeight = Math.max(childHeight, maxChildHeight);

            // 所有child的长度和
            allChildWidth = (int) (allChildWidth + childWidth + horizontalSpacing);

            // In single-row mode the height is just the tallest child, with no padding added.
            if (singleLine == 1) {
                heightSpace = maxChildHeight;
            } else {
                // With width 300, no padding, spacing 10 horizontal and 5 vertical, and children
                // 120 wide and 40, 50 and 30 tall, the third child would end at 380, so it wraps:
                // y = 0 + 5 + 50 = 55, and the height is 55 + 30 = 85.
                if (x + childWidth + paddingRight > selfWidth) {// 一行显示不下，另起一行

                    // 则总的控件的就只多了一个加上距离
                    y = (int) (y + (verticalSpacing + rowHeight));
                    // 下一个child的横坐标还是本身的左边距
                    x = childLeft;

                    // 保存最大的宽度
                    maxChildWidth = selfWidth;
                    // 记住从新定位位置
                    maxChildHeight = childHeight;
                }

                // 得到最大的child的宽度，得到控件的大小即为最大的一样
                x = (int) (x + childWidth + horizontalSpacing);
                maxChildWidth = Math.max(maxChildWidth, x);
            }

        }

        if (singleLine != 1) {
            // 加上paddingBottom
            heightSpace = heightSpace + (y + maxChildHeight + paddingBottom);
        }

        // Replaces the row width found above with the single-row total; three 100-pixel children
        // with spacing 10 ask for 330 and get 300 under an exact 300 spec.
        maxChildWidth = allChildWidth;

        x = maxChildWidth;

        setMeasuredDimension(resolveSize(x, widthMeasureSpec),
                resolveSize(heightSpace, heightMeasureSpec));
    }
}
