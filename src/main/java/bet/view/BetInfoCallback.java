/*
 * Callback for a class-info screen: status changes, a loading flag, and a class shown together
 * with the user's class info and diploma.
 */
package bet.view;

import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.UserClassInfo;

public interface BetInfoCallback {
    void onStatusChanged(int status);

    void showLoading(boolean loading);

    void showClassInfo(BetClass betClass, UserClassInfo betClassUser, BetClassDiploma diploma);
}
