/*
 * Lists RunsCareerDataModelsBean entries, all shown with the single MyRunRaceVH holder type.
 * setRuns replaces the entries and may append a marker entry at the end. Binding gives each holder
 * its entry, its position, the total count and the read-only flag.
 */
package co.evterix.app.ui.marathon.adapter;

import android.content.Context;
import android.view.ViewGroup;

import co.evterix.app.ui.marathon.adapter.vh.MyRunRaceVH;
import co.evterix.middleware.bean.race.WantRaceEntity;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRunRaceAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    public Context context;
    /**
     * Typed as Object, but setRuns adds only RunsCareerDataModelsBean entries, which
     * onBindViewContentHolder casts back.
     */
    public List<Object> runs =  new ArrayList<>();
    public boolean readOnly;

    public MyRunRaceAdapter(Context context, boolean readOnly) {
        super(context);
        this.context = context;
        this.readOnly = readOnly;
    }


    public void setRuns(List<WantRaceEntity.RunsCareerDataModelsBean> run, boolean hasFinish) {
        runs.clear();
        runs.addAll(run);
        // Example: three runs, an editable adapter and hasFinish true give four items, the last
        // being the marker with raceId -1. A read-only adapter or an empty input gets no marker.
        if (!readOnly && hasFinish && run.size() > 0) {
            WantRaceEntity.RunsCareerDataModelsBean runsCareerDataModelsBean = new WantRaceEntity.RunsCareerDataModelsBean();
            //开始点
            runsCareerDataModelsBean.setRaceId(-1);
            runsCareerDataModelsBean.setRaceName(runs.size() > 0 ? "这是你的起点" : "赛事生涯即将启程");
            runs.add(runsCareerDataModelsBean);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return runs.get(position);
    }


    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getListCount() {
        return runs.size();
    }


    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        WantRaceEntity.RunsCareerDataModelsBean entity = (WantRaceEntity.RunsCareerDataModelsBean) getItem(position);
        MyRunRaceVH vh = (MyRunRaceVH) holder;
        // The total count includes any marker that setRuns appended.
        vh.bind(context, entity, position, runs.size(), readOnly);
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        return new MyRunRaceVH(parent);
    }


}
