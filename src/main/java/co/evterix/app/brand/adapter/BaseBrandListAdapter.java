/*
 * Backs a brand list that mixes section titles, "more" rows and content items in one Object list.
 * getItemType gives each item a code: 1 for BrandTitle, 2 for BrandMore and 3 for anything else.
 * onCreateViewContentHolder builds a holder from that code, and onBindViewContentHolder binds by
 * the holder's class. Code 3 and its binding go to the subclass's createItemHolder and
 * bindItemHolder, whose implementations cast the item to their own type.
 */
package co.evterix.app.brand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evterix.app.brand.bean.BrandMore;
import co.evterix.app.brand.bean.BrandTitle;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBrandListAdapter
        extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    /**
     * Null until addItems or setItems runs, and getListCount reports 0 while it is null. setItems
     * keeps the caller's list itself, so a later addItems appends into that same list.
     */
    public List<Object> items;

    public BaseBrandListAdapter(Context context) {
        super(context);
    }

    /**
     * Creates the list lazily on first use. Neither this nor setItems notifies the view, so the
     * rows shown only change when a refresh is triggered elsewhere.
     */
    public void addItems(List<Object> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemType(int position) {
        Object item = items.get(position);
        if (item instanceof BrandTitle) {
            return 1;
        }
        if (item instanceof BrandMore) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getListCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder baseViewHolder, int position) {
        // Dispatch goes by the holder's class rather than by the item, so the item at position
        // must be the type that the holder built for its code expects.
        if (baseViewHolder instanceof BrandTitleVH) {
            ((BrandTitleVH) baseViewHolder).bind((BrandTitle) items.get(position));
        } else if (baseViewHolder instanceof BrandMoreVH) {
            ((BrandMoreVH) baseViewHolder).bind((BrandMore) items.get(position));
        } else {
            bindItemHolder(baseViewHolder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(co.evterix.app.R.layout.item_brand_title, viewGroup, false);
            return new BrandTitleVH(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(co.evterix.app.R.layout.item_brand_detail_more, viewGroup, false);
            return new BrandMoreVH(view);
        } else {
            return createItemHolder(viewGroup, viewType);
        }
    }

    public abstract BaseViewHolder createItemHolder(ViewGroup parent, int viewType);
    public abstract void bindItemHolder(BaseViewHolder baseViewHolder, int position);
}
