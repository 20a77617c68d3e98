/*
 * Callbacks through which the presenter reports an added shoe or a removed shoe id.
 */
package app.shoe.screen;

public interface AddShoeView {

    void showShoeAdded(int shoeId, int userShoeId, String shoeName, String thumbnail);

    void onShoeRemoved(int shoeId);
}
