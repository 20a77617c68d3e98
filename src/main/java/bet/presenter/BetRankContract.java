/*
 * Defines loading the top rank entry and one page of the rank list for a class.
 */
package bet.presenter;

import app.base.Unsubscribable;

public interface BetRankContract extends Unsubscribable {

    void loadTopRank(int classId);

    void loadClassRank(int classId, int pageNum);
}
