/*
 * Builds one child view per adapter item and lays them out left to right, starting a new row when
 * the next child would pass the inner width. The spacing between items and rows comes from
 * TagCloudStyle, read from the layout attributes. The data observer rebuilds every child whenever
 * the adapter's data changes or is invalidated. onMeasure and onLayout use the same wrap rule, so
 * the two must be changed together or the measured height will not match the placement.
 */
package co.evterix.app.widget.tagCloudLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.tagcloud.TagCloudStyle;

/**
 * Lays the adapter's tag views out in rows, wrapping to a new row when one is full, with the
 * spacing of TagCloudStyle; a tap on a tag reports its position.
 */
public class TagCloudLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TagCloudStyle style;
    public BaseAdapter adapter;
    public OnItemClickListener itemClickListener;

    /**
     * Both callbacks rebuild every child, so any data change discards all current tag views.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = new TagCloudStyle(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering first stops the previous adapter from still triggering rebuilds.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindViews();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public final void bindViews() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A null convertView is passed every time, so the adapter inflates a new view for each
            // item on each rebuild.
            View view = adapter.getView(i, null, this);
            // position is copied per loop pass so that each click listener reports its own index.
            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures children against the full parent spec, while wrapping uses only the inner width
        // left after the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Requiring x > 0 keeps a child wider than the row on a row of its own, so it is never
            // pushed to an empty row. Example: width 300, spacing 10, children 120, 120, 100: x is
            // 130, then 260, then 260 + 100 > 300 wraps the third. The trailing spacing is not
            // counted in the test.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + style.getVerticalSpacing();
                rowHeight = 0;
            }
            x += w + style.getHorizontalSpacing();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With no children this is just the vertical padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the spec size, even under wrap_content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, so the children land on the rows that were measured.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + style.getVerticalSpacing();
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + style.getHorizontalSpacing();
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
