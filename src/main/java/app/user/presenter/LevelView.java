/*
 * Declares level operations: asynchronous loads that push results to a view, and synchronous
 * lookups of levels, ranks, tips and unlock state.
 */
package app.user.presenter;

import co.evterix.user.bean.Level;

import java.util.List;

public interface LevelView {

    void loadLevelTimeline();

    void loadLevels();

    void loadUserDetail(int uid);

    List<Level> getLevels(int uid);

    int getLevelRank(int uid);

    int getLevelRankByType(String type);

    boolean isMarathonUnfinished(String type, String subType);

    List<Integer> getLevelTips(String type, String subType, int level);

    boolean isLevelUnlocked(String type);

}
