/*
 * Receives either a full rank list or a single rank entry to display.
 */
package bet.view;

import co.evterix.bet.bean.BetRank;

import java.util.List;

public interface RankCallback {
    void showRankList(List<BetRank> betRanks);

    void showRank(BetRank betRank);
}
