/*
 * Plain RecyclerView adapter that lists talk items, one row per item inflated from item_event_talk
 * and filled by EventArticleTalkVh.bindData.
 */
package co.evterix.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.view.adapter.vh.EventArticleTalkVh;
import co.evterix.talk.bean.TalkItem;

import java.util.ArrayList;
import java.util.List;

public class EventArticleTalkAdapter extends RecyclerView.Adapter<EventArticleTalkVh> {
    public Context context;
    public List<TalkItem> talks;
    public EventArticleTalkAdapter (Context context) {
        this.context = context;
        talks = new ArrayList<>();
    }
    @Override
    public void onBindViewHolder(@NonNull EventArticleTalkVh eventArticleTalkVh, int position) {
        TalkItem talkItem = talks.get(position);
        eventArticleTalkVh.bindData(talkItem);
    }

    @Override
    public int getItemCount() {
        return talks.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later edits to the caller's list show
     * only after another setTalks call.
     */
    public synchronized void setTalks(List<TalkItem> talks){
        this.talks.clear();
        this.talks.addAll(talks);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EventArticleTalkVh onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_event_talk, viewGroup, false);
        return new EventArticleTalkVh(view);
    }
}
