/*
 * Presenter contract for loading shoe brands, which can also be unsubscribed.
 */
package app.shoe.add;

import app.base.Unsubscribable;

public interface BrandListContract extends Unsubscribable {
    void loadBrands();
}
