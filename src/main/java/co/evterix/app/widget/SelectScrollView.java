/*
 * A horizontal scroll view that shows or hides left and right arrow images as it scrolls, telling
 * whether more content lies on either side. The caller must assign activity, contentView, both
 * arrows and visibleWidth; the arrows change only inside onScrollChanged.
 */
package co.evterix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class SelectScrollView extends HorizontalScrollView {

    /**
     * Width of the visible area in pixels, compared against contentView's width.
     */
    public int visibleWidth = 0;

    public View contentView;
    // 向右方向的箭头
    public ImageView rightArrow;
    // 向左方向的箭头
    public ImageView leftArrow;
    public Activity activity;

    public SelectScrollView(Context context) {
        super(context);
    }

    public SelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // activity must be set before any scroll callback, since it is read without a null check.
        if (activity.isFinishing()) {
            return;
        }

        if (contentView == null || rightArrow == null || leftArrow == null) {
            return;
        }

        // Example with content 500 wide and visibleWidth 300: scrollX 0 shows only the right
        // arrow, 200 only the left, 100 both; the right end needs an exact match.
        if (contentView.getWidth() <= visibleWidth) {
            // 即使允许拖动，也不需要箭头
            // 或者，其实本身不需要滚动
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        } else if (l == 0) {
            // 到头了
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (contentView.getWidth() - l == visibleWidth) {
            // 右尽头
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
