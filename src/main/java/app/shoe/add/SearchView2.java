/*
 * Presenter contract for a paged keyword shoe search that can be cancelled through Unsubscribable.
 */
package app.shoe.add;

import app.base.Unsubscribable;

public interface SearchView2 extends Unsubscribable {
    void searchShoes(String keyword, int pageIndex);
}
