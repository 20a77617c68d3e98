package co.evterix.app.brand.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the child adapters of its Builder2 into one list, in builder order, with an optional header
 * row (view type -1314) at position 0 that a subclass creates and binds. Adapters may be inserted
 * after the list is built; the owner refreshes the list after inserting.
 */
public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = -1314;

    public static class Builder2 {

        public List<RecyclerView.Adapter> adapters = new ArrayList<>();
        public Map<RecyclerView.Adapter, Boolean> fullSpanMap = new HashMap<>();
        public boolean hasHeader;

        public Builder2 setHasHeader(boolean hasHeader) {
            this.hasHeader = hasHeader;
            return this;
        }

        public void insertAdapter(RecyclerView.Adapter adapter, int position) {
            adapters.add(Math.min(position, adapters.size()), adapter);
        }
    }

    public Builder2 config;
    public Map<Integer, RecyclerView.Adapter> typeToAdapter = new HashMap<>();

    public MultiAdapter(Builder2 config) {
        this.config = config;
    }

    public int headerCount() {
        return config.hasHeader ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.Adapter adapter = typeToAdapter.get(viewType);
        return adapter.onCreateViewHolder(parent, viewType - adapter.hashCode());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerView.Adapter adapter = getAdapterForPosition(position);
        View view = holder.itemView;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            Boolean fullSpan = config.fullSpanMap.get(adapter);
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(fullSpan != null && fullSpan);
        }
        adapter.onBindViewHolder(holder, toAdapterPosition(position));
    }

    @Override
    public int getItemCount() {
        int size = headerCount();
        for (RecyclerView.Adapter adapter : config.adapters) {
            size += adapter.getItemCount();
        }
        return size;
    }

    /**
     * A child's view type is shifted by its adapter's hashCode, so equal types of two children stay
     * apart; the header keeps its own type.
     */
    @Override
    public int getItemViewType(int position) {
        RecyclerView.Adapter adapter = getAdapterForPosition(position);
        if (adapter == null) {
            return TYPE_HEADER;
        }
        int viewType = adapter.getItemViewType(toAdapterPosition(position)) + adapter.hashCode();
        typeToAdapter.put(viewType, adapter);
        return viewType;
    }

    /**
     * The child adapter that holds this list position, or null for the header.
     */
    public RecyclerView.Adapter getAdapterForPosition(int position) {
        int start = headerCount();
        if (position < start) {
            return null;
        }
        for (RecyclerView.Adapter adapter : config.adapters) {
            if (position < start + adapter.getItemCount()) {
                return adapter;
            }
            start += adapter.getItemCount();
        }
        throw new IndexOutOfBoundsException("Can't find adapter in " + position);
    }

    /**
     * The position inside the child adapter that holds this list position.
     */
    public int toAdapterPosition(int position) {
        int start = headerCount();
        for (RecyclerView.Adapter adapter : config.adapters) {
            if (position < start + adapter.getItemCount()) {
                return position - start;
            }
            start += adapter.getItemCount();
        }
        return position - start;
    }
}
