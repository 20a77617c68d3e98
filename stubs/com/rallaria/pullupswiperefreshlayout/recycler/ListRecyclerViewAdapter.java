// Stand-in for the maker's pull-up refresh library (com.rallaria.pullupswiperefreshlayout): ListRecyclerViewAdapter is
// a RecyclerView adapter of content rows (getListCount, getItemType, onCreate/onBindViewContentHolder) with an
// optional FooterView row after them.
package com.rallaria.pullupswiperefreshlayout.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaria.pullupswiperefreshlayout.FooterView;

@SuppressWarnings("unchecked")
public abstract class ListRecyclerViewAdapter<VH extends ListRecyclerViewAdapter.BaseViewHolder, F extends FooterView>
        extends RecyclerView.Adapter<ListRecyclerViewAdapter.BaseViewHolder> {
    public static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected Context mContext;
    private boolean mFooterShow;

    public ListRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getListCount();

    public abstract int getItemType(int position);

    public abstract VH onCreateViewContentHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewContentHolder(VH holder, int position);

    /** The footer row; a plain FooterView unless a subclass makes its own. */
    protected F onCreateFooterView(ViewGroup parent) {
        FooterView footerView = new FooterView(parent.getContext());
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return (F) footerView;
    }

    /** The footer row shows the loading spinner and text. */
    public void onBindFooterView(F footerView, int position) {
        footerView.setProgressAndText(View.VISIBLE, footerView.getContext().getString(co.evterix.app.R.string.pullup_loading));
    }

    public boolean isFooterViewShow() {
        return mFooterShow;
    }

    public void setFooterViewShow(boolean show) {
        if (mFooterShow != show) {
            mFooterShow = show;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getListCount() + (mFooterShow ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getListCount() ? getItemType(position) : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(onCreateFooterView(parent));
        }
        return onCreateViewContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            onBindFooterView((F) holder.itemView, position);
        } else {
            onBindViewContentHolder((VH) holder, position);
        }
    }
}
