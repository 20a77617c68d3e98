/*
 * Lays out adapter positions as headers, then the inner adapter's rows, then footers. Each
 * position is shifted by the header count before it goes to the inner adapter. Headers and footers
 * get view types counted up from two fixed bases, and onCreateViewHolder turns such a type back
 * into the view at that index. The inner adapter's range notices pass through the observer with
 * the same shift. Adding or removing a header or footer refreshes the whole list.
 */
package co.evterix.app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views above its rows and footer views below them. The
 * inner adapter may be null (only the headers and footers show) and can be swapped; its change
 * notices are passed on.
 */
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** view types of header i and footer i; the inner adapter's types must stay below these */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    public final List<View> headerViews = new ArrayList<>();
    public final List<View> footerViews = new ArrayList<>();

    public RecyclerView.Adapter innerAdapter;

    /**
     * Inner positions become outer ones by adding the header count. If inner row 3 changes while
     * there are 2 headers, outer row 5 is notified.
     */
    public final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is reported as a full refresh rather than shifted.
            notifyDataSetChanged();
        }
    };

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        setInnerAdapter(adapter);
    }

    /**
     * The old adapter is unregistered first, so its notices stop reaching this wrapper. The
     * constructor comes through here too, so a null adapter is allowed and leaves only the headers
     * and footers.
     */
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * Same as setInnerAdapter, under the name the wrapper classes use.
     */
    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        setInnerAdapter(adapter);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public boolean removeHeaderView(View view) {
        // A full refresh is sent even when the view was not in the list; the return value says
        // whether it was.
        boolean removed = headerViews.remove(view);
        notifyDataSetChanged();
        return removed;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public boolean removeFooterView(View view) {
        boolean removed = footerViews.remove(view);
        notifyDataSetChanged();
        return removed;
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    public int getInnerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    public boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    /**
     * Any position past the headers and inner rows is a footer; the caller must keep the position
     * below getItemCount.
     */
    public boolean isFooter(int position) {
        return position >= getHeadersCount() + getInnerCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getInnerCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // With 2 headers, 5 inner rows and 1 footer, positions 0 and 1 give TYPE_HEADER and
            // TYPE_HEADER+1. Positions 2 to 6 ask the inner adapter about its rows 0 to 4, and
            // position 7 gives TYPE_FOOTER+0.
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER + position - getHeadersCount() - getInnerCount();
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type is decoded back to a header index, so header i's holder always wraps
        // headerViews.get(i); the footer range is decoded the same way.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeadersCount()) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the stored view as it
            // is.
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) {
            };
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFootersCount()) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive complete, so there is nothing to bind.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }
}
