/*
 * Callbacks for user-shoe events keyed by user shoe id, covering errors, save, select, delete,
 * update and messages. onCountChanged takes the in-use count before the total.
 */
package app.shoe.screen;

import co.evterix.shoe.bean.UserShoe;

public interface UserShoeView {

    void onShoeError(Throwable throwable);

    void onShoeSaved(UserShoe userShoe);

    void onShoeSelected(int userShoeId);

    void onShoeDeleted(int userShoeId);

    void onShoeUpdated(int userShoeId, int closedId, String shoeImg);

    void onShoeMessage(int userShoeId, String message);

    void onCountChanged(int inUseCount, int shoeCount);
}
