/*
 * Groups a crew id with its city and province strings.
 */
package co.evterix.other.search.bean.extra

class Crew {

    var city: String = ""
    var crewId: Int = 0
    var province: String = ""
}
