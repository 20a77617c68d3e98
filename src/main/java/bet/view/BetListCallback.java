/*
 * Receives a class list with the active bet id, or the failure.
 */
package bet.view;

import co.evterix.bet.bean.BetClass;

import java.util.List;

public interface BetListCallback {
    void onClassList(int activeBetId, List<BetClass> betClasses);
    void onLoadFailed(Throwable throwable);
}
