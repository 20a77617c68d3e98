/*
 * Lists sign-up events with a single view type, each row bound by EventSignUpVh with its position
 * and the click listener. Holders get the showButton flag from the constructor and a page prefix
 * chosen from the hosting activity.
 */
package co.evterix.app.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.evterix.app.view.adapter.vh.EventSignUpVh;
import co.evterix.app.view.event.ui.RaceSignUpActivity;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class EventSignUpAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    public List<GlobalEventEntity> entities;
    public OnItemClickListener itemClickListener;

    public boolean showButton = false;

    public EventSignUpAdapter(Context context, boolean showButton) {
        super(context);
        entities = new ArrayList<>();
        this.showButton = showButton;
    }

    /**
     * Replaces the contents by copying into the adapter's own list, then redraws every row.
     */
    public synchronized void setEntities(List<GlobalEventEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    public GlobalEventEntity getItem(int pos) {
        return entities.get(pos);
    }

    @Override
    public int getListCount() {
        return entities.size();
    }

    @Override
    public int getItemType(int i) {
        return 0;
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        ((EventSignUpVh) holder).bindEntity(position, getItem(position), itemClickListener, 0);
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup viewGroup, int viewType) {
        // The prefix is filled in only when the context resolves to a RaceSignUpActivity; any
        // other host gets an empty prefix.
        Activity activity = ActivityUtils.getActivity(viewGroup.getContext());
        String trackPagePrefix = "";
        if ( activity instanceof RaceSignUpActivity) {
            trackPagePrefix = "赛事-报名中赛事-查看更多-赛事详情";
        }
        return new EventSignUpVh(viewGroup, showButton, trackPagePrefix);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
