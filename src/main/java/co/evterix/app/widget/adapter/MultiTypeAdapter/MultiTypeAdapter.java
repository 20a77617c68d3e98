package co.evterix.app.widget.adapter.MultiTypeAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.multitype.ClassTypePool;
import app.widget.adapter.multitype.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of several classes: each class is registered with
 * the ItemBinder that makes and binds its rows, and an item's view type is its class's place in
 * the register.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<?> items;

    public final ClassTypePool typePool = new ClassTypePool();

    public MultiTypeAdapter() {
        this(new ArrayList<>());
    }

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    public MultiTypeAdapter register(Class<?> itemClass, ItemBinder binder) {
        binder.setAdapter(this);
        typePool.register(itemClass, binder);
        return this;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    /**
     * Hands the adapter the whole list to show (callers pass their full list, new items included).
     */
    public void addItems(List<?> items) {
        setItems(items);
    }

    public List<?> getItems() {
        return items;
    }

    public final ItemBinder binderAt(int position) {
        return typePool.getItemBinders().get(getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typePool.getTypeIndex(items.get(position).getClass(), typePool.getItemBinders().size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBinder binder = typePool.getItemBinders().get(viewType);
        binder.setContext(parent.getContext());
        return binder.createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        binderAt(position).bindViewHolder(holder, items.get(position), position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        binderAt(position).bindWithPayloads(holder, items.get(position), payloads, position);
    }
}
