/*
 * Read-only vals, so Kotlin code never changes their zero or empty defaults.
 */
package co.evterix.other.search.bean.extra

class Domain {

    val checkinPeopleAmount: Int = 0

    val distance: Int = 0
    val domainId: String = ""
}
