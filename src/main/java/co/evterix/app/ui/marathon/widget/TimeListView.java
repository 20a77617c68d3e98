/*
 * A ListView used as one wheel of a time picker. onMeasure sizes it to exactly visibleItems rows,
 * and when scrolling stops, onScrollStateChanged snaps to a whole row and reports the middle row's
 * position to the listener. The view registers itself as its own scroll listener, so calling
 * setOnScrollListener elsewhere would replace the snapping.
 */
package co.evterix.app.ui.marathon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.marathon.listener.IndexCallback;

/**
 * 时间选择的一列：显示 visibleItems 行，停止滚动时对齐到整行，并回调中间一行的位置。
 */
public class TimeListView extends ListView implements AbsListView.OnScrollListener {
    public int visibleItems = 3;
    public IndexCallback selectionChangeLisenter;

    public TimeListView(Context context) {
        this(context, null);
    }

    public TimeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOnScrollListener(this);
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        // A new count takes effect only through onMeasure, hence the layout request.
        requestLayout();
    }

    public void setSelectionChangeLisenter(IndexCallback lisenter) {
        this.selectionChangeLisenter = lisenter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度为 visibleItems 行
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            // Row height comes from measuring the adapter's first item, so all rows are taken to
            // share that height; for example, 40 px rows with 3 visible give a 120 px view.
            View item = getAdapter().getView(0, null, this);
            item.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), item.getMeasuredHeight() * visibleItems);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int position = getFirstVisiblePosition();
        // 超过半行就对齐到下一行
        if (first.getBottom() < first.getHeight() / 2) {
            position++;
        }
        setSelection(position);
        if (selectionChangeLisenter != null) {
            // With 3 visible rows the middle one is first + 1; for example, snapping to position 4
            // reports 5.
            selectionChangeLisenter.onSelected(position + visibleItems / 2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
