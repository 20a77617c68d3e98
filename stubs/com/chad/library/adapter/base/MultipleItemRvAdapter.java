// Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultipleItemRvAdapter: a BaseQuickAdapter whose rows are drawn
// by the BaseItemProvider registered for each item's view type; item and child clicks go to that provider.
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate = new ProviderDelegate();

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    public MultipleItemRvAdapter() {
        this(null);
    }

    /** Registers the providers; subclasses call it once they are constructed. */
    public void finishInitialize() {
        // Only runs registerItemProvider; the library's version also registers each provider's
        // layout under its view type and gives each provider the data here, while this stub looks
        // providers up on demand and sets their data in convert.
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    private BaseItemProvider provider(int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no item provider for view type " + viewType);
        }
        return provider;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = provider(viewType);
        provider.mContext = parent.getContext();
        return createBaseViewHolder(parent, provider.layout());
    }

    @Override
    public void onViewHolderCreated(@NonNull V holder, @NonNull ViewGroup parent, int viewType) {
        provider(viewType).onViewHolderCreated(holder, parent, viewType);
    }

    @Override
    public void onItemClick(@NonNull V holder, T item, int position) {
        provider(holder.getItemViewType()).onItemClick(holder, item, position);
    }

    @Override
    public boolean onItemLongClick(@NonNull V holder, T item, int position) {
        return provider(holder.getItemViewType()).onItemLongClick(holder, item, position);
    }

    @Override
    public void onChildClick(@NonNull V holder, T item, int position, @NonNull View view) {
        provider(holder.getItemViewType()).onChildClick(holder, item, position, view);
    }

    @Override
    public boolean onChildLongClick(@NonNull V holder, T item, int position, @NonNull View view) {
        return provider(holder.getItemViewType()).onChildLongClick(holder, item, position, view);
    }

    @Override
    protected void convert(@NonNull V helper, T item, int position) {
        BaseItemProvider provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        provider.adapter = this;
        provider.convert(helper, item, position);
    }
}
