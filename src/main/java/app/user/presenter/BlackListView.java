/*
 * Declares blacklist add, remove, list and check operations.
 */
package app.user.presenter;

import app.base.Unsubscribable;

public interface BlackListView extends Unsubscribable {

    void addBlackList(int uid);

    void removeBlackList(int uid);

    void getBlackList();

    void checkBlackList(int uid);
}
