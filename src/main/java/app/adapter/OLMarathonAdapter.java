/*
 * Shows online marathon entries by appending each batch to the marathons list passed to setItems.
 * Rows are bound through an OlMarathonHolder stored on each row view, so a recycled view reuses
 * its holder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui.adapter.ItemListAdapter;

import co.evterix.app.R;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.marathon.ui.OlMarathonHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上马拉松的列表适配器
 *
 */

public class OLMarathonAdapter extends ItemListAdapter<OLMarathonV2> {

    public List<OLMarathonV2> marathons;
    /**
     * Read on every bind to set tip visibility. setShowButton does not refresh, so a change shows
     * when rows are next bound.
     */
    public boolean showButton = false;

    public OLMarathonAdapter(Context context) {
        super(context);
    }

    @Override
    public Long getItemIdOf(OLMarathonV2 item) {
        return (long) item.marathonId;
    }

    public void addMarathons(List<OLMarathonV2> marathonList) {

        if (marathons == null) {
            marathons = new ArrayList<>();
        }

        marathons.addAll(marathonList);
        setItems(marathons);
        notifyDataSetChanged();
    }

    public void clearMarathons() {
        if (marathons != null) {
            marathons.clear();
        }
    }

    @Override
    public View bindView(int i, View view, ViewHolder viewHolder, ViewGroup viewGroup) {

        // Tag key -1001 holds the holder. A view without one gets a new holder, which is stored
        // back after binding.
        Object tag = view.getTag(-1001);
        OlMarathonHolder holder;
        if (tag != null && tag instanceof OlMarathonHolder) {
            holder = (OlMarathonHolder) tag;
        } else {
            holder = new OlMarathonHolder(view);
        }

        OLMarathonV2 marathon = getItem(i);
        holder.setTipVisible(showButton);
        // The apply button is hidden on every row, whatever showButton is.
        holder.setApplyButtonVisible(false);
        holder.bind(marathon, i, "我的活动-线上马列表-线上马");
        view.setTag(-1001, holder);
        return view;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_olmarathon_list_v2;
    }
}
