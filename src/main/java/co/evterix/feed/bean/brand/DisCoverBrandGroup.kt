/*
 * Groups Brand users under one brand type and its label.
 */
package co.evterix.feed.bean.brand

class DisCoverBrandGroup {
    var brandType = 0
    var brandTypeStr = ""
    var userBrands: List<Brand> = ArrayList()
}
