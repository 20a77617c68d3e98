/*
 * Renders a section header with a title and optional "more" and "change" controls. bindTitle wires
 * both controls to the given CrewTitle each time it runs. "More" opens the title's URL through the
 * router. "Change" runs filterLeaders, which drops excluded leaders, picks six at random and
 * passes them, grouped, to the listener given to setListener, so without a listener a change tap
 * has no visible effect.
 */
package co.evterix.crew.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewTitle;
import co.evterix.crew.bean.crew.RecommendLeaderBean;
import co.evterix.crew.bean.crew.RecommendLeaderGroup;

import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import core.lib.crew.leader.RecommendLeaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CrewTitleVh extends ListRecyclerViewAdapter.BaseViewHolder {
    /**
     * Receives the grouped random leader sample produced by a change tap.
     */
    public interface OnLeadersLoadedListener{
        void onLeadersLoaded(List<RecommendLeaderGroup> leaderGroups);
    }
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.rl_more)
    public LinearLayout rl_more;
    @BindView(R2.id.rl_change)
    public LinearLayout rl_change;

    public OnLeadersLoadedListener listener;

    public CrewTitleVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crew_title, null));
        ButterKnife.bind(this, itemView);
    }

    public void bindTitle(final CrewTitle title){
        tv_title.setText(title.getTitleRes());
        rl_more.setVisibility(title.isHasMore() ? View.VISIBLE : View.GONE);
        rl_change.setVisibility(title.isHasChange() ? View.VISIBLE : View.GONE);
        // The listeners are recreated on every bind so they capture the current title, and a
        // recycled holder never acts on an older one.
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(title.getUrl())){
                    //利用grouter跳转到标题配置的链接
                    TorvaDor.getInstance().startActivity(v.getContext(), title.getUrl());
                }
                if (!TextUtils.isEmpty(title.getAnalyticsTitle())) {
                     new AnalyticsManager.Builder()
                            .buildTrack(title.getAnalyticsTitle());
                }
            }
        });
        rl_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the visibility check, so the click does nothing when the title
                // offers no change.
                if (title.isHasChange()){
                    filterLeaders(title.getTotalLeaderList());
                    if (!TextUtils.isEmpty(title.getAnalyticsTitle())) {
                         new AnalyticsManager.Builder()
                                .buildTrack(title.getAnalyticsTitle());
                    }
                }

            }
        });
    }

    //过滤掉需要排除的跑团领袖
    public final void filterLeaders(List<RecommendLeaderBean> totalLeaders) {
        // Works on a copy so the title's own list stays untouched while items are removed.
        List<RecommendLeaderBean> sourceLeaders = new ArrayList<>();
        sourceLeaders.addAll(totalLeaders);
        for (RecommendLeaderBean leader : totalLeaders) {
                // Compares each leader's uid against every entry in the helper's excluded list.
                for (RecommendLeaderBean excludedLeader : RecommendLeaderHelper.getExcludedLeaders()) {
                    if (leader.getUid() == excludedLeader.getUid()){
                        // The size check stops removal once six candidates remain. Example: with 8
                        // leaders of which 3 are excluded, the first two matches are removed (8 to
                        // 7, then 7 to 6) and the third stays.
                        if (sourceLeaders.size() > 6) {//可取的跑团领袖超过6个时，才移除需要排除的跑团领袖
                            sourceLeaders.remove(leader);
                        }
                    }
                }

        }
        // Without a listener the filtered list is discarded.
        if (listener != null) {
            List<RecommendLeaderBean> list = randomSample(sourceLeaders, 6);
            listener.onLeadersLoaded(RecommendLeaderHelper.toGroups(list));
        }

    }

    /**
     * Draws n distinct positions by rejection: when an index repeats, i-- undoes that loop step
     * and the draw is made again, so the result holds n different elements in random order.
     * Example: a source of 8 with n of 6 yields six of the eight. In the short-list case the very
     * same instance comes back, in its original order, not a copy.
     */
    public static List<RecommendLeaderBean> randomSample(List<RecommendLeaderBean> source,int n){
        if (source.size() < n) {//跑团领袖不足n则返回源数据列表
            return source;
        }

        Random random = new Random();
        List<Integer> index = new ArrayList<>();
        List<RecommendLeaderBean> leaderBeans = new ArrayList<>();

        for (int i = 0; i < n; i++) {//随机获取n个跑团领袖
            int num = random.nextInt(source.size());
            if (!index.contains(num)) {
                index.add(num);
                leaderBeans.add(source.get(num));
            }else{
                i--;
            }

        }
        return leaderBeans;
    }

    /**
     * The listener must be set before a change tap for the sampled leaders to reach anyone.
     */
    public void setListener(OnLeadersLoadedListener listener) {
        this.listener = listener;
    }
}
