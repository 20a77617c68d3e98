// Stand-in for BaseRecyclerViewAdapterHelper 2.9's BaseItemProvider: one row type of a MultipleItemRvAdapter (its
// view type, layout, binding and clicks).
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public Context mContext;
    public List<T> mData;
    /** The adapter whose rows this provider binds. */
    public BaseQuickAdapter adapter;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** Called once per new holder of this type, e.g. to register child clicks. */
    public void onViewHolderCreated(V holder, ViewGroup parent, int viewType) {
    }

    public void onItemClick(V helper, T data, int position) {
    }

    public boolean onItemLongClick(V helper, T data, int position) {
        return false;
    }

    public void onChildClick(V helper, T data, int position, View view) {
    }

    public boolean onChildLongClick(V helper, T data, int position, View view) {
        return false;
    }
}
