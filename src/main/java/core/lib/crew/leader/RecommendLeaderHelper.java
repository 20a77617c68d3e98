package core.lib.crew.leader;

import co.evterix.crew.bean.crew.RecommendLeaderBean;
import co.evterix.crew.bean.crew.RecommendLeaderGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended crew leaders of the discover list, shown three to a row. The leaders last put
 * into rows are the ones on screen, so a change of leaders excludes them where it can.
 */
public class RecommendLeaderHelper {

    public static List<RecommendLeaderBean> excludedLeaders = new ArrayList<>();

    public static List<RecommendLeaderBean> getExcludedLeaders() {
        return excludedLeaders;
    }

    /**
     * Three leaders to a group in list order; the last group may hold fewer. The given leaders
     * become the excluded ones.
     */
    public static List<RecommendLeaderGroup> toGroups(List<RecommendLeaderBean> leaders) {
        List<RecommendLeaderGroup> groups = new ArrayList<>();
        for (int i = 0; i < leaders.size(); i += 3) {
            RecommendLeaderGroup group = new RecommendLeaderGroup();
            group.setLeader1(leaders.get(i));
            if (i + 1 < leaders.size()) {
                group.setLeader2(leaders.get(i + 1));
            }
            if (i + 2 < leaders.size()) {
                group.setLeader3(leaders.get(i + 2));
            }
            groups.add(group);
        }
        excludedLeaders = new ArrayList<>(leaders);
        return groups;
    }
}
