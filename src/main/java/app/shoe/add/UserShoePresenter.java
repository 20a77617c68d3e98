/*
 * Presenter contract for creating, loading, editing, retiring and deleting a user's shoes, each
 * keyed by userShoeId except addShoe.
 */
package app.shoe.add;

import app.base.Unsubscribable;

public interface UserShoePresenter extends Unsubscribable {
    void deleteShoe(int userShoeId);

    void changeRemark(int userShoeId, String remark);

    void changeDistance(int userShoeId, int distance);

    void retireShoe(int userShoeId);

    void addShoe(String shoeName, String remark);

    void loadUserShoe(int userShoeId);
}
