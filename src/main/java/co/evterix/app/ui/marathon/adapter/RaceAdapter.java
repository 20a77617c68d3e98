/*
 * Shows GlobalEventEntity rows in RaceVh holders, all inflated from one layout. The viewType fixed
 * at construction is passed to every bindData call. setEntities copies a new list in and redraws
 * every row.
 */
package co.evterix.app.ui.marathon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.ui.marathon.adapter.vh.RaceVh;
import co.evterix.talk.bean.GlobalEventEntity;

import java.util.ArrayList;
import java.util.List;

public class RaceAdapter extends RecyclerView.Adapter<RaceVh> {


    public List<GlobalEventEntity> entities = new ArrayList<>();

    public Context context;
    /**
     * Fixed for each adapter: every row receives this same value, whatever RecyclerView passes as
     * its view type.
     */
    public int viewType;

    public RaceAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(RaceVh holder, int position) {
        holder.bindData(entities.get(position), viewType);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Clears and refills the adapter's own list, so the caller's list is not kept;
     * notifyDataSetChanged then rebinds every row.
     */
    public synchronized void setEntities(List<GlobalEventEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public RaceVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RaceVh(LayoutInflater.from(context).inflate(R.layout.item_race, parent, false));
    }
}
