/*
 * Holds a status, a jump url and three start/end Long time pairs defaulting to zero.
 */
package co.evterix.other.search.bean.extra

class Marathon {

    var marathonStatus: String = ""
    var preHotEnd: Long = 0
    var preHotStart: Long = 0
    var raceEndTime: Long = 0
    var raceStartTime: Long = 0
    var regEndTime: Long = 0
    var regStartTime: Long = 0
    var jumpUrl: String = ""
}
