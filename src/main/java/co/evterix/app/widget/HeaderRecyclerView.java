/*
 * RecyclerView that permanently installs a HeaderViewAdapter as its real adapter and routes
 * setAdapter and getAdapter to the adapter wrapped inside it. Callers therefore see only their own
 * adapter, while header and footer counts come from the wrapper. A plain GridLayoutManager is
 * swapped for a HeaderViewGridLayoutManager tied to the same wrapper, whose span lookup gives
 * headers and footers a full row.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持头部view的RecyclerView
 */
public class HeaderRecyclerView extends RecyclerView {

    public HeaderViewAdapter headerAdapter;

    public HeaderRecyclerView(Context context) {
        super(context);
        initAdapter();
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }

    public final void initAdapter() {
        // This uses super.getAdapter() because the overridden getAdapter would read headerAdapter
        // before it is assigned.
        headerAdapter = new HeaderViewAdapter(super.getAdapter());
        super.setAdapter(headerAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only the inner adapter is swapped; super.setAdapter is not called again, so the same
        // wrapper instance stays attached.
        headerAdapter.setInnerAdapter(adapter);
    }

    @Override
    public Adapter getAdapter() {
        return headerAdapter.getInnerAdapter();
    }

    public int getFootersCount(){
        return headerAdapter.getFootersCount();
    }

    public int getHeadersCount(){
        return headerAdapter.getHeadersCount();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Only the span count is copied to the replacement manager; settings such as orientation
        // or a custom span lookup are not carried over, and getItemSpanSize is the hook for
        // per-item spans.
        if (layout instanceof GridLayoutManager && !(layout instanceof HeaderViewGridLayoutManager)) {
            super.setLayoutManager(new HeaderViewGridLayoutManager(getContext(),((GridLayoutManager) layout).getSpanCount(),headerAdapter));
        } else {
            super.setLayoutManager(layout);
        }
    }
}
