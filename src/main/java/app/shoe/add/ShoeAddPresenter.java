/*
 * Contract for adding either a custom shoe or a catalog shoe to the user's shoe list.
 */
package app.shoe.add;

import app.base.Unsubscribable;

public interface ShoeAddPresenter extends Unsubscribable {
    void addCustomShoe(int userShoeId, String shoeName, String category, String remark, String coverImg, String json);

    void addToCatalog(int shoeId, int userShoeId, String remark, String shoeMark);
}
