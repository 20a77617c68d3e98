/*
 * After the items are drawn, draws a copy of the current section's header over the top of a
 * RecyclerView. Each frame, it walks back from the first visible item to the nearest item of the
 * header view type, binds that position into one reused view holder and measures it to the list's
 * inner width. When the next visible header reaches the pinned one, the pinned header is drawn
 * shifted up by the overlap.
 */
package co.evterix.base.widget.sticky;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of a list drawn over the list: the items of the
 * header view type start the sections, and the next header pushes the pinned one up.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public final int headerViewType;
    /**
     * One holder is created lazily and serves every section; headerPosition records which position
     * it shows, and NO_POSITION means it must be bound again.
     */
    public RecyclerView.ViewHolder headerHolder;
    public int headerPosition = RecyclerView.NO_POSITION;

    public PinnedHeaderItemDecoration(int headerViewType) {
        this.headerViewType = headerViewType;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // If the first child has no adapter position, the result is NO_POSITION, the search below
        // does not run and nothing is drawn.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = firstPosition;
        // Walks back to the section's header; if no item at or above the first visible one is a
        // header, nothing is pinned.
        while (position >= 0 && adapter.getItemViewType(position) != headerViewType) {
            position--;
        }
        if (position < 0) {
            return;
        }
        View header = getHeaderView(parent, adapter, position);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && adapter.getItemViewType(childPosition) == headerViewType) {
                // Only the first header below the top counts: a pinned height of 48 with the next
                // header's top at 30 gives an offset of -18, while a header lower than 48 leaves
                // the offset at 0.
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    public View getHeaderView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (headerHolder == null) {
            headerHolder = adapter.onCreateViewHolder(parent, headerViewType);
            // Registered once, together with the first holder; any data change clears the cached
            // position so the next draw binds again rather than showing stale content.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headerPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    headerPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    headerPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    headerPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    headerPosition = RecyclerView.NO_POSITION;
                }
            });
        }
        // Binds only when the section changes, not on every frame.
        if (headerPosition != position) {
            adapter.onBindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        View header = headerHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed positive layout height is used exactly; otherwise the header is measured at its
        // natural height.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    public static class Builder {

        public final int headerViewType;

        public Builder(int headerViewType) {
            this.headerViewType = headerViewType;
        }

        public PinnedHeaderItemDecoration build() {
            return new PinnedHeaderItemDecoration(headerViewType);
        }

        public PinnedHeaderItemDecoration create() {
            return build();
        }
    }
}
