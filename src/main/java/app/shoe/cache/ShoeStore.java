/*
 * Caches shoe rows, replacing them by shoeId on save or dropping all rows for a brand. It also
 * flags shoes found among the currently published starting shoes.
 */
package app.shoe.cache;

import android.util.SparseArray;

import app.data.CacheDatabase;
import app.util.ListUtils;

import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeStarting;

import java.util.List;

/**
 * Des：鞋子的缓存
 */


public class ShoeStore {

    public CacheDatabase table;
    public StartingShoeStore startingStore;

    public ShoeStore() {
        table = CacheDatabase.getInstance("shoe list");
        startingStore = new StartingShoeStore();
    }


    public void saveShoes(List<Shoe> shoeList) {
        // Null or empty input is skipped, which also avoids building an empty "in ()" clause. Any
        // failure while writing is ignored.
        if (shoeList != null && shoeList.size() > 0) {
            try {
                List<Integer> shoeids = ListUtils.pluckFieldValuesAs(shoeList, "shoeId", Integer.class);
                // Ids [3, 7] become the SQL list (3, 7), giving " shoeId in (3, 7)". Existing rows
                // for these shoes are therefore replaced rather than duplicated.
                String ids = shoeids.toString().replace("[", "(").replace("]", ")");
                String idsWhere = " shoeId in " + ids;
                table.deleteWhere(Shoe.class, idsWhere);
                table.saveAll(shoeList);
            } catch (Exception e) {
                // 缓存写入失败时忽略
            }
        }


    }

    public List<Shoe> markStartingShoes(List<Shoe> shoeList) {
        SparseArray<ShoeStarting> sparseArrayCompat = StartingShoeUtils.toSparseArray(startingStore.queryRandomStartingShoes());
        for (Shoe shoe : shoeList) {
            // indexOfKey returns a negative index for an absent key, so any index above -1 means
            // the shoe is in the starting sample. The list is changed in place.
            int index = sparseArrayCompat.indexOfKey(shoe.shoeId);
            if (index > -1) {
                shoe.setIsStarting(1);
            }
        }
        return shoeList;
    }

    public void deleteByBrand(int brandId) {
        try {
            table.deleteWhere(Shoe.class, "brandId=" + brandId);
        } catch (Exception e) {
            // 删除失败时忽略
        }
    }

    public Shoe getShoe(int shoeId) {
        try {
            return table.queryOne(Shoe.class, "shoeId=" + shoeId);
        } catch (Exception e) {
            return null;
        }
    }
}
