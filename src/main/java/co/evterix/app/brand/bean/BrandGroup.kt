/*
 * Groups brand entries under one brand type and its display name.
 */
package co.evterix.app.brand.bean

import java.util.ArrayList

class BrandGroup {
    var brandType = 0
    var brandTypeName = ""
    /**
     * Starts as an empty list, so readers never get null.
     */
    var brandList: List<BrandInfo> = ArrayList()
}
