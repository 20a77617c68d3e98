/*
 * Presenter contract for paging through a brand's shoes and loading the hot search tags.
 */
package app.shoe.add;

import app.base.Unsubscribable;

public interface ShoeListContract extends Unsubscribable {
    void loadShoes(int brandId, int pageIndex, int sortType, int pageSize);

    void loadSearchTags();
}
