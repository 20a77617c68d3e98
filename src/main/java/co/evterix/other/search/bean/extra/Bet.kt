/*
 * Holds mutable fields with empty-string or zero defaults, so none is null.
 */
package co.evterix.other.search.bean.extra

class Bet {
    var checkinTimes: String = ""

    /**
     * 比赛类型
     */
    var classType: Int = 0
    var dayRunMeter: Int = 0
    var everyRunAmount: Int = 0

    var userSponsorAmount: Int = 0
    var sponsorName=""


}
