/*
 * Caches the shoe brand list in its own CacheDatabase table. It orders brands so that those with
 * currently published starting shoes come first.
 */
package app.shoe.cache;

import app.data.CacheDatabase;

import co.evterix.shoe.bean.ShoeBrand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Des：shoe的本地缓存
 */


public class ShoeBrandStore {
    public CacheDatabase table;

    public ShoeBrandStore() {
        table = CacheDatabase.getInstance("shoe brand list");

    }


    public List<ShoeBrand> loadBrands() {
        List<ShoeBrand> list = null;
        try {
            // Any query or sorting failure yields an empty list instead of an exception.
            list = table.queryList(ShoeBrand.class, "brandId>0 ORDER BY dispOrder DESC ");
            sortByStarting(list);
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return list;
    }


    /**
     * 把有 ShoeStarting 记录的品牌排在最前面，其余按 dispOrder 降序
     */
    public List<ShoeBrand> sortByStarting(List<ShoeBrand> brands) {
        StartingShoeStore store = new StartingShoeStore();
        // Starting shoes come from a random sample of at most 20 published rows, so a brand is
        // flagged only when one of its sampled shoes is present.
        List<Integer> startingBrandIds = StartingShoeUtils.brandIdsOf(store.queryRandomStartingShoes());
        for (ShoeBrand brand : brands) {
            if (startingBrandIds.contains(brand.brandId)) {
                brand.setStarting(true);
            }
        }
        // Sorts in place with starting brands first and each group by dispOrder descending. For
        // example, dispOrder 5 and 3 compare as 3 - 5 = -2, which puts 5 first.
        Collections.sort(brands, (lhs, rhs) -> {
            if (lhs.isStarting() && rhs.isStarting()) {
                return rhs.dispOrder - lhs.dispOrder;
            } else if (lhs.isStarting()) {
                return -1;
            } else if (rhs.isStarting()) {
                return 1;
            } else {
                return rhs.dispOrder - lhs.dispOrder;
            }
        });
        return brands;
    }


    public void saveBrands(List<ShoeBrand> shoeBrandList) {
        // Replaces the whole table rather than merging.
        table.deleteAll(ShoeBrand.class);
        table.saveAll(shoeBrandList);
    }
}
