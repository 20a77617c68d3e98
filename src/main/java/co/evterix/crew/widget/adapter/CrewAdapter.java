package co.evterix.crew.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The crew rows of the nearby and recommended crew lists, each bound by a CrewVH with the
 * user's crew state.
 */
public class CrewAdapter extends ListRecyclerViewAdapter<CrewVH, FooterView> {

    public List<CrewV2> crews = new ArrayList<>();
    public CrewStateV2 crewState;
    /**
     * The list holds recommended crews (true) or the crews near the user (false).
     */
    public boolean recommend;

    public CrewAdapter(Context context, boolean recommend) {
        super(context);
        this.recommend = recommend;
    }

    public CrewV2 getItem(int position) {
        return crews.get(position);
    }

    @Override
    public int getListCount() {
        return crews.size();
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public CrewVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
        return new CrewVH(parent);
    }

    @Override
    public void onBindViewContentHolder(CrewVH holder, int position) {
        holder.bind(getItem(position), crewState, crews);
    }

    /**
     * The given list is kept as is, not copied, and the whole list is redrawn.
     */
    public void setCrews(List<CrewV2> crews) {
        this.crews = crews;
        notifyDataSetChanged();
    }

    public void setCrewState(CrewStateV2 crewState) {
        this.crewState = crewState;
        notifyDataSetChanged();
    }
}
