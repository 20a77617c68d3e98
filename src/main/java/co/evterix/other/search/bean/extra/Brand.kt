/*
 * Carries one mutable string field that starts empty, never null.
 */
package co.evterix.other.search.bean.extra

class Brand {
    var brandType: String = ""
}
