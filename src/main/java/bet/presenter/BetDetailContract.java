/*
 * Defines a detail-screen contract covering showing and refreshing a class and its list, status,
 * sponsor payment and its result, graduation, and loading or empty states.
 */
package bet.presenter;

import app.base.Unsubscribable;

public interface BetDetailContract extends Unsubscribable{

    void showDetail(int classId);

    void refreshList();

    void showStatus(int classId);

    void showSponsorPay(int classId, int amount, int payType, String shortToken);

    void showPayResult(int statusCode, int payType, int payAmount, String shortToken);

    void refresh();

    void showGraduated(int classId);

    void hideLoading();

    void showEmpty();
}
