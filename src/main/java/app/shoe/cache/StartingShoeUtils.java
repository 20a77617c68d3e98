/*
 * Small helpers that turn starting-shoe lists into brand ids or a lookup keyed by shoeId.
 */
package app.shoe.cache;

import android.util.SparseArray;

import app.util.ListUtils;

import co.evterix.shoe.bean.ShoeStarting;

import java.util.List;

public class StartingShoeUtils {

    public static List<Integer> brandIdsOf(List<ShoeStarting> startingShoes) {
        // Brand ids can repeat when several starting shoes share a brand.
        return ListUtils.pluckFieldValues(startingShoes, "brandId");
    }

    public static SparseArray<ShoeStarting> toSparseArray(List<ShoeStarting> shoes) {
        SparseArray<ShoeStarting> sparseArray = new SparseArray<ShoeStarting>();
        for (ShoeStarting shoe : shoes) {
            // A repeated shoeId keeps the last shoe put.
            sparseArray.put(shoe.shoeId, shoe);
        }
        return sparseArray;
    }
}
