/*
 * Carries a single brand name string, empty until it is set.
 */
package co.evterix.other.search.bean.extra

class Shoe() {
    var brandName: String = ""
}
