/*
 * Holds a Long race date plus country and city names.
 */
package co.evterix.other.search.bean.extra

class Race (){
    var raceDate: Long = 0
    var countryName: String = ""
    var cityName: String = ""
}
