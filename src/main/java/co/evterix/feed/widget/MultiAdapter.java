/*
 * Joins several RecyclerView adapters into one list, in the order they were added to the Builder.
 * A global position maps to the first adapter whose running item count exceeds it, plus the offset
 * inside that adapter. View types are kept apart by adding each adapter's hashCode, and
 * typeToAdapter records which adapter a combined type came from. Each child adapter gets an
 * AdapterObserver that shifts its notices to global positions. Under StaggeredGridLayoutManager, a
 * flag set per adapter decides whether its items span all columns.
 */
package co.evterix.feed.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * build shares the adapters list rather than copying it, so later addAdapter calls change the
     * live list.
     */
    public static class Builder {

        public List<RecyclerView.Adapter> adapters = new ArrayList<>();
        /**
         * Adding the same adapter twice lists it twice but keeps only the last flag.
         */
        public Map<RecyclerView.Adapter, Boolean> fullSpanMap = new HashMap<>();

        public Builder addAdapter(RecyclerView.Adapter adapter, boolean fullSpan) {
            adapters.add(adapter);
            fullSpanMap.put(adapter, fullSpan);
            return this;
        }

        public MultiAdapter build() {
            return new MultiAdapter(this);
        }
    }


    public Builder builder;
    public List<RecyclerView.Adapter> adapters;
    /**
     * Filled only by getItemViewType, so onCreateViewHolder relies on RecyclerView asking a
     * position's type before it creates a holder of that type.
     */
    public Map<Integer, RecyclerView.Adapter> typeToAdapter = new HashMap<>();

    public MultiAdapter(Builder builder) {
        this.builder = builder;
        this.adapters = builder.adapters;
        for (RecyclerView.Adapter adapter : adapters) {
            AdapterObserver observer = new AdapterObserver(adapter);
            adapter.registerAdapterDataObserver(observer);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Finds the child recorded for this combined type and subtracts its hashCode to get the
        // child's own type back.
        RecyclerView.Adapter adapter = getAdapterByViewType(viewType);
        int multiAdapterLocalViewType = decodeViewType(viewType, adapter);
        return adapter.onCreateViewHolder(parent, multiAdapterLocalViewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerView.Adapter adapter = findAdapterForPosition(position);
        int toLocalPosition = toLocalPosition(position);
        applyFullSpan(holder, position);
        adapter.onBindViewHolder(holder, toLocalPosition);
    }

    @Override
    public int getItemCount() {
        // Summed on each call with no cached total, so a child's new count shows at once.
        int size = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            size += adapter.getItemCount();
        }
        return size;
    }

    /**
     * 将mAdapter都包装为MultiAdapter_hashCode，实现区分
     */
    @Override
    public int getItemViewType(int position) {
        int toLocalPosition = toLocalPosition(position);
        RecyclerView.Adapter adapter = findAdapterForPosition(position);
        // Example: child type 2 and child hashCode 1000 give 1002, and decodeViewType subtracts
        // 1000 to get 2. If addition overflows it wraps, and the subtraction undoes it. Two
        // children that yield the same sum share one map entry, and the one seen last is kept.
        int encodeViewType = encodeViewType(toLocalPosition, adapter);

        typeToAdapter.put(encodeViewType, adapter);

        return encodeViewType;
    }

    public final RecyclerView.Adapter getAdapterByViewType(int viewType) {
        return typeToAdapter.get(viewType);
    }

    /**
     * 找到对应mGlobalPosition的mAdapter，并返回
     */
    public final RecyclerView.Adapter findAdapterForPosition(int globalPosition) {
        // Example: counts 3 and 5, global 4; 3 > 4 fails, then 8 > 4 picks the second adapter.
        // Empty children are skipped, and a position at or past the total throws.
        int adapterMaxPosition = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            if (adapter.getItemCount() + adapterMaxPosition > globalPosition) {
                return adapter;
            }
            adapterMaxPosition += adapter.getItemCount();
        }

        throw new RuntimeException("Can't find adapter in " + globalPosition);
    }

    /**
     * 找到对应mAdapter的mGlobalPosition
     */
    public final int globalPositionOf(RecyclerView.Adapter adapter, int localPosition) {
        // Adds the counts of adapters listed before this one, matched by reference, to the local
        // position. Example: counts 3 and 5, second adapter local 1 gives 4.
        int adapterMinPosition = 0;
        for (RecyclerView.Adapter adapter1 : adapters) {
            if (adapter1 == adapter) {
                return adapterMinPosition + localPosition;
            }
            adapterMinPosition += adapter1.getItemCount();
        }

        throw new RuntimeException("Can't find adapter " + adapter);
    }

    /**
     * 转换为对应mAdapter的mLocalPosition
     */
    public final int toLocalPosition(int globalPosition) {
        // Same walk as findAdapterForPosition; global 4 gives 4 - 3 = 1. Past the end it returns
        // the input unchanged instead of throwing.
        int adapterMinPosition = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            if (adapter.getItemCount() + adapterMinPosition > globalPosition) {
                return globalPosition - adapterMinPosition;
            }
            adapterMinPosition += adapter.getItemCount();
        }

        return globalPosition;
    }

    /**
     * 编码区分Adapter的viewType
     */
    public final int encodeViewType(int position, RecyclerView.Adapter adapter) {
        int viewType = adapter.getItemViewType(position);
        return viewType + adapter.hashCode();
    }

    public final int decodeViewType(int viewType, RecyclerView.Adapter adapter) {
        return viewType - adapter.hashCode();
    }

    public final void applyFullSpan(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            RecyclerView.Adapter adapter = findAdapterForPosition(position);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Every adapter added through the Builder has an entry, so the false default is only a
            // guard.
            boolean fullSpan = builder.fullSpanMap.containsKey(adapter) ? builder.fullSpanMap.get(adapter) : false;
            lp.setFullSpan(fullSpan);
            view.setLayoutParams(lp);
        }
    }

    public class AdapterObserver extends RecyclerView.AdapterDataObserver {
        public RecyclerView.Adapter adapter;

        public AdapterObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // Any full change in a child becomes a full change of the whole list.
            MultiAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The offset depends only on the counts of adapters listed before this one.
            int globalPosition = globalPositionOf(adapter, positionStart);
            MultiAdapter.this.notifyItemRangeChanged(globalPosition, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int globalPosition = globalPositionOf(adapter, positionStart);
            MultiAdapter.this.notifyItemRangeInserted(globalPosition, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView reports moves one item at a time, so only the two positions are mapped.
            int globalPositionFrom = globalPositionOf(adapter, fromPosition);
            int globalPositionTo = globalPositionOf(adapter, toPosition);
            MultiAdapter.this.notifyItemMoved(globalPositionFrom, globalPositionTo);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int globalPosition = globalPositionOf(adapter, positionStart);
            MultiAdapter.this.notifyItemRangeRemoved(globalPosition, itemCount);
        }
    }
}
