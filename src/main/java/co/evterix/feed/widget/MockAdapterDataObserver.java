/*
 * Mirrors a FeedsAdapter into a plain ViewGroup without a RecyclerView. Holders are made through
 * the adapter's content-holder methods, their item views are added to the container in position
 * order, and they are rebound on change notices. holders and viewTypes stay index-aligned with
 * adapter positions, and onChanged rebuilds them when the count or any type shifts. Insert, move
 * and remove notices do nothing beyond the empty base methods, so the container catches up only at
 * the next onChanged.
 */
package co.evterix.feed.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.feed.ui.adapter.FeedsAdapter;
import co.evterix.feed.ui.vh.IVH;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟FeedsAdapter的Observer，记录内容和展示同步
 */
public class MockAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    public ViewGroup container;
    public FeedsAdapter adapter;
    /**
     * Count seen at the last onChanged; it starts at 0, so the first onChanged with any items
     * rebuilds.
     */
    public int itemCount;
    public List<IVH> holders = new ArrayList<>();
    /**
     * Type per position at the last rebuild, compared by sameViewTypes.
     */
    private final List<Integer> viewTypes = new ArrayList<>();

    public MockAdapterDataObserver(@NonNull ViewGroup container, @NonNull FeedsAdapter adapter) {
        this.container = container;
        this.adapter = adapter;
    }

    /**
     * Rebuilds every holder only when the item count or any view type changed. Otherwise it rebinds the existing
     * holders in place. Each holder must implement IVH because of the cast, and the holder index
     * always equals the adapter position after a rebuild.
     */
    @Override
    public void onChanged() {
        int oldCount = itemCount;
        this.itemCount = adapter.getListCount();
        // Example: types [1,2,1] then [1,1,1] keep the count, but position 1 differs, so every
        // holder is recreated.
        if (oldCount != itemCount || !sameViewTypes()) {
            container.removeAllViews();
            holders.clear();
            viewTypes.clear();
            for (int i = 0; i < adapter.getListCount(); i++) {
                int itemViewType = adapter.getItemViewType(i);
                viewTypes.add(itemViewType);
                RecyclerView.ViewHolder holder = adapter.onCreateViewContentHolder(container, itemViewType);
                holders.add((IVH) holder);
                container.addView(holder.itemView);
            }
        }
        for (int i = 0, n = holders.size(); i < n; i++) {
            IVH holder = holders.get(i);
            adapter.onBindViewContentHolder(holder, i);
        }
    }

    private boolean sameViewTypes() {
        for (int i = 0, n = viewTypes.size(); i < n; i++) {
            // Unboxes the stored Integer and compares values; this runs only when counts match, so
            // each index exists in the adapter.
            if (viewTypes.get(i) != adapter.getItemViewType(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // No bounds check: the range must lie within holders from the last rebuild, or get throws
        // IndexOutOfBoundsException.
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            IVH holder = holders.get(i);
            adapter.onBindViewContentHolder(holder, i);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        // The payload is ignored and the whole range is rebound.
        onItemRangeChanged(positionStart, itemCount);
    }
}
