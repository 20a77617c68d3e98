/*
 * Holds one group of races as a nested list. The constructor fixes the group's type, which sets
 * both the RaceAdapter's type and the matching empty text. Both bind overloads pass their race
 * list to bindEvents, which swaps the adapter's data and shows the empty text when there is
 * nothing to list.
 */
package co.evterix.app.ui.marathon.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.bean.FollowedRace;
import co.evterix.app.bean.SignRace;
import co.evterix.app.ui.marathon.adapter.RaceAdapter;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组赛事：type 2 为已报名的赛事，type 3 为关注的赛事；没有赛事时显示提示。
 */
public class RaceGroupVH extends ListRecyclerViewAdapter.BaseViewHolder {
    public int type;
    public RecyclerView recyclerView;
    public TextView tv_empty;
    public RaceAdapter adapter;

    public RaceGroupVH(ViewGroup parent, int type) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_race_group, parent, false));
        this.type = type;
        recyclerView = itemView.findViewById(R.id.recycler_view);
        tv_empty = itemView.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Turning off nested scrolling leaves all scrolling to the outer list rather than the
        // inner one.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RaceAdapter(parent.getContext(), type);
        recyclerView.setAdapter(adapter);
        // Only type 2 gets the registered text; any other type gets the followed text.
        tv_empty.setText(type == 2 ? R.string.my_race_sign_empty : R.string.my_race_follow_empty);
    }

    public void bind(SignRace signRace) {
        bindEvents(signRace.getGlobalEventEntities());
    }

    public void bind(FollowedRace followedRace) {
        bindEvents(followedRace.getGlobalEventEntities());
    }

    public final void bindEvents(List<GlobalEventEntity> events) {
        // A null list is treated as empty, so the hint shows and the adapter never receives null.
        List<GlobalEventEntity> list = events == null ? new ArrayList<>() : events;
        adapter.setEntities(list);
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
