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
        V holder = createBaseViewHolder(parent, provider.layout());
        holder.adapter = this;
        provider.onViewHolderCreated(holder, parent, viewType);
        return holder;
    }

    @Override
    protected void bindViewClickListener(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (position < 0) {
                return;
            }
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(this, v, position);
            } else {
                provider(holder.getItemViewType()).onItemClick(holder, mData.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (position < 0) {
                return false;
            }
            if (getOnItemLongClickListener() != null) {
                return getOnItemLongClickListener().onItemLongClick(this, v, position);
            }
            return provider(holder.getItemViewType()).onItemLongClick(holder, mData.get(position), position);
        });
    }

    @Override
    protected void onChildClick(BaseViewHolder holder, View view) {
        if (getOnItemChildClickListener() != null) {
            super.onChildClick(holder, view);
            return;
        }
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (position >= 0) {
            provider(holder.getItemViewType()).onChildClick(holder, mData.get(position), position, view);
        }
    }

    @Override
    protected boolean onChildLongClick(BaseViewHolder holder, View view) {
        if (getOnItemChildLongClickListener() != null) {
            return super.onChildLongClick(holder, view);
        }
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        return position >= 0
                && provider(holder.getItemViewType()).onChildLongClick(holder, mData.get(position), position, view);
    }

    @Override
    protected void convert(@NonNull V helper, T item, int position) {
        BaseItemProvider provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        provider.convert(helper, item, position);
    }
}
