/*
 * Turns a ListView into a wheel picker showing wheelSize rows. A data position p corresponds to
 * list row p + wheelSize / 2, which is the row drawn in the selected style. Scrolling restyles the
 * rows on each scroll callback, and when the scroll goes idle settle snaps the first visible row
 * to the top, updates currentPosition and reports a change. setSelection does the same from code.
 * Call order matters: data reaches the adapter only if setWheelAdapter ran before setWheelData.
 */
package co.evterix.app.widget.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.wheel.adapter.WheelBaseAdapter;

import java.util.List;

/**
 * A wheel picker: a list that shows wheelSize rows, settles a row in the middle when the scroll
 * stops, draws that row in the selected style and tells the listener which item it holds.
 */
public class WheelView<T> extends ListView {

    /** Found by this tag by NestedScrollView, which hands touches back to the wheel. */
    public static final String TAG = "com.wx.wheelview";

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    public static class WheelStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        /** set by some callers in place of textColor / selectedTextColor */
        public int normalColor;
        public int selectedColor;
        /** in sp */
        public int textSize = 16;
        public boolean selectedTextBold;
        public boolean showDivider;
    }

    public WheelBaseAdapter<T> wheelAdapter;
    public List<T> wheelData;
    public WheelStyle style = new WheelStyle();
    /**
     * Row count of the wheel; the measured height is this count times one row.
     */
    public int wheelSize = 3;
    /**
     * Index into wheelData of the selected item, kept in range by setSelection, resetData and
     * settle.
     */
    public int currentPosition;
    public OnWheelItemSelectedListener<T> onWheelItemSelectedListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setTag(TAG);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // settle may start a smooth scroll; when that scroll goes idle settle runs
                    // again, finds the first row aligned at top 0, and stops.
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshStyle(centerRow());
            }
        });
    }

    public void setWheelAdapter(WheelBaseAdapter<T> adapter) {
        wheelAdapter = adapter;
        // The adapter is told the visible row count, so wheelSize should be set before or through
        // setWheelSize.
        wheelAdapter.setVisibleCount(wheelSize);
        setAdapter(wheelAdapter);
    }

    public void setWheelData(List<T> data) {
        wheelData = data;
        if (wheelAdapter != null) {
            // Data given before an adapter exists is only stored here and is not passed on when an
            // adapter is set later.
            wheelAdapter.setItems(data);
        }
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        // This only turns a 1 px light grey divider on; a style without it leaves the current
        // divider as it is.
        if (style.showDivider) {
            setDivider(new ColorDrawable(Color.LTGRAY));
            setDividerHeight(1);
        }
        refreshStyle(centerRow());
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        if (wheelAdapter != null) {
            wheelAdapter.setVisibleCount(wheelSize);
        }
        requestLayout();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        onWheelItemSelectedListener = listener;
    }

    /** Puts data item position in the middle row and reports it. A position outside the data gives the first item. */
    @Override
    public void setSelection(int position) {
        if (wheelData == null || wheelData.isEmpty()) {
            // With no data the call goes straight to the list, with no restyle or report.
            super.setSelection(position);
            return;
        }
        if (position < 0 || position >= wheelData.size()) {
            position = 0;
        }
        currentPosition = position;
        super.setSelection(position);
        // Example: wheelSize 3 and position 4 highlight list row 5.
        refreshStyle(position + wheelSize / 2);
        // Reports even when the position is unchanged.
        dispatchSelected();
    }

    /** New data, keeping the selected place where the new data still has it. */
    public void resetData(List<T> data) {
        setWheelData(data);
        // Clamps the old position into the new data. Example: position 7 with 5 new items gives 4;
        // empty data gives 0.
        setSelection(Math.min(currentPosition, Math.max(0, data.size() - 1)));
    }

    public void refreshWheelData(List<T> data) {
        resetData(data);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public T getSelectionItem() {
        return wheelData == null || wheelData.isEmpty() ? null : wheelData.get(currentPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // Before the first row is laid out its height is 0, so 45 dp is used. With wheelSize 3
        // that gives 135 dp.
        int rowHeight = child != null && child.getHeight() > 0 ? child.getHeight()
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        setMeasuredDimension(getMeasuredWidth(), rowHeight * wheelSize);
    }

    /** The list row now in the middle of the wheel. */
    public final int centerRow() {
        View first = getChildAt(0);
        if (first == null) {
            return currentPosition + wheelSize / 2;
        }
        int firstRow = getFirstVisiblePosition();
        // A first row scrolled more than half out of view no longer counts. Example: height 90 and
        // top -50 give 50 > 45, so the next row is taken as first.
        if (-first.getTop() > first.getHeight() / 2) {
            firstRow++;
        }
        return firstRow + wheelSize / 2;
    }

    public final void settle() {
        if (wheelData == null || wheelData.isEmpty()) {
            return;
        }
        // Turns the centre row back into a data index and clamps it into the data. Example:
        // wheelSize 5 and centre row 9 give 7.
        int position = Math.max(0, Math.min(wheelData.size() - 1, centerRow() - wheelSize / 2));
        View first = getChildAt(0);
        // A top of 0 means the rows are already aligned, which is what ends the idle, settle,
        // scroll cycle.
        if (first != null && first.getTop() != 0) {
            smoothScrollToPositionFromTop(position, 0);
        }
        if (position != currentPosition) {
            currentPosition = position;
            dispatchSelected();
        }
        refreshStyle(position + wheelSize / 2);
    }

    public final void dispatchSelected() {
        if (onWheelItemSelectedListener != null && wheelData != null && !wheelData.isEmpty()) {
            onWheelItemSelectedListener.onItemSelected(currentPosition, wheelData.get(currentPosition));
        }
    }

    public final void refreshStyle(int selectedRow) {
        int first = getFirstVisiblePosition();
        int normal = style.normalColor != 0 ? style.normalColor : style.textColor;
        int selected = style.selectedColor != 0 ? style.selectedColor : style.selectedTextColor;
        for (int i = 0; i < getChildCount(); i++) {
            // Only a TextView tagged with the Integer 101 inside each row is styled; rows without
            // one are left as they are.
            View text = getChildAt(i).findViewWithTag(101);
            if (text instanceof TextView) {
                // first + i is the list position of child i, compared to the row that should look
                // selected.
                boolean isSelected = first + i == selectedRow;
                ((TextView) text).setTextColor(isSelected ? selected : normal);
                ((TextView) text).setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
                ((TextView) text).setTypeface(null, isSelected && style.selectedTextBold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
