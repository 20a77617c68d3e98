/*
 * Single-method view contract that receives a list of shoe brands.
 */
package app.shoe.screen;

import co.evterix.shoe.bean.ShoeBrand;

import java.util.List;

public interface BrandListView {

    void setBrands(List<ShoeBrand> brands);
}
