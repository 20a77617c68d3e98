/*
 * Forwards each ListRecyclerViewAdapter hook to the wrapped adapter: the count, view type, holder
 * creation and binding all come from it, while the base class adds the footer. An observer
 * registered in the constructor relays the wrapped adapter's change notices to this adapter, so
 * callers keep notifying the wrapped adapter as before.
 */
package co.evterix.feed.activity.post;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

/**
 * Shows any RecyclerView adapter in a ListRecyclerView: the rows are the wrapped adapter's rows,
 * and the list's load-more footer follows them across the whole width.
 */
@SuppressWarnings("unchecked")
public class RecyclerAdapterWrapper extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    public RecyclerView.Adapter adapter;

    public RecyclerAdapterWrapper(Context context, RecyclerView.Adapter adapter) {
        super(context);
        this.adapter = adapter;
        // Positions pass through unchanged: a change at row 3 of the wrapped adapter is reported
        // as row 3 here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh rather than as a move.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getListCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // The wrapped adapter's holders must extend BaseViewHolder, or this cast throws
        // ClassCastException.
        return (BaseViewHolder) adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    protected FooterView onCreateFooterView(@NonNull ViewGroup parent) {
        FooterView footerView = super.onCreateFooterView(parent);
        // Full-span params let the footer cover every column when the list uses a
        // StaggeredGridLayoutManager; without them it would sit in a single column.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        footerView.setLayoutParams(params);
        return footerView;
    }
}
