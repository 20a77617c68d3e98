/*
 * Wraps another adapter and adds at most one header at position 0 and one footer at the last
 * position, shifting wrapped positions down by one when a header is present. View types 111 and
 * 112 mark the header and footer. onCreateViewHolder hands back the stored views for those types,
 * and onBindViewHolder skips them. The layout manager captured on attach makes these two views
 * full-span in staggered grids, and applySpanLookup makes them full-width in a GridLayoutManager.
 */
package co.evterix.app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SmartRecyclerAdapter<T extends RecyclerView.Adapter> extends RecyclerViewAdapterWrapper {

    public View headerView;

    public View footerView;

    public RecyclerView.LayoutManager layoutManager;

    public SmartRecyclerAdapter(@NonNull T adapter) {
        super(adapter);
    }

    @Override
    public T getWrappedAdapter() {
        return (T) super.getWrappedAdapter();
    }

    public boolean hasHeader() {
        return null != headerView;
    }

    public final boolean hasFooter() {
        return null != footerView;
    }

    public static boolean checkFooter(SmartRecyclerAdapter adapter) {
        return adapter.hasFooter();
    }

    public void setHeaderView(View v) {
        headerView = v;
        getWrappedAdapter().notifyDataSetChanged();
    }

    public void setFooterView(View v) {
        footerView = v;
        getWrappedAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // org position + header + footer
        return super.getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // 111 and 112 must not clash with view types returned by the wrapped adapter.
        if (hasHeader() && position == 0) return 111;
        if (hasFooter() && position == getItemCount() - 1) return 112;
        // With a header, position 5 maps to wrapped position 4. With 10 items and both extras,
        // position 11 is the footer.
        return super.getItemViewType(hasHeader() ? position - 1 : position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Captured only when attached; onCreateViewHolder and the span lookup use this value.
        layoutManager = recyclerView.getLayoutManager();
        applySpanLookup(layoutManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are supplied already built, so there is nothing to bind.
        if (getItemViewType(position) == 111 || getItemViewType(position) == 112) return;
        super.onBindViewHolder(holder, hasHeader() ? position - 1 : position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == 111)
            v = headerView;
        else if (viewType == 112)
            v = footerView;

        if (null != v) {
            // Keeps the view's existing width and height when it has layout params, otherwise
            // match_parent by wrap_content, and spans every column.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams slp =
                        null != lp ? new StaggeredGridLayoutManager.LayoutParams(lp.width, lp.height) : new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slp.setFullSpan(true);
                v.setLayoutParams(slp);
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(v) {
            };
        } else
            return super.onCreateViewHolder(parent, viewType);
    }

    public final void applySpanLookup(final RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer take the full span count; every wrapped item takes one
                    // span.
                    boolean isHeader = position == 0 && hasHeader();
                    boolean isFooter = position == getItemCount() - 1 && checkFooter(SmartRecyclerAdapter.this);
                    return isHeader || isFooter ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
