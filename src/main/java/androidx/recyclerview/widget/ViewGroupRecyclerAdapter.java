/*
 * Mirrors an adapter into a plain ViewGroup by registering itself as the adapter's data observer.
 * Any change notification, whatever its range, removes all child views and builds one new holder
 * per item through the adapter's createViewHolder and bindViewHolder.
 */
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a RecyclerView.Adapter's rows out in a plain ViewGroup (no scrolling, every row present):
 * the rows are created and bound again each time the adapter's data changes.
 */
public class ViewGroupRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.AdapterDataObserver {

    public final ViewGroup layout;
    public RecyclerView.Adapter adapter;
    /**
     * Holders in adapter order, index i bound to position i; the list is rebuilt together with the
     * views.
     */
    public final List<RecyclerView.ViewHolder> holders = new ArrayList<>();

    public ViewGroupRecyclerAdapter(ViewGroup layout) {
        this.layout = layout;
    }

    public void setAdapter(RecyclerView.Adapter<? extends VH> adapter) {
        // Unregistering the old adapter stops its notifications from rebuilding the rows of the
        // new one.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this);
        }
        this.adapter = adapter;
        // A null adapter fails here, before any rows are built.
        adapter.registerAdapterDataObserver(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        layout.removeAllViews();
        holders.clear();
        // No recycling: inserting one item into 20 creates and binds all 21 rows again.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(layout, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holders.add(holder);
            layout.addView(holder.itemView);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
