/*
 * Holds counters, location and status codes; every field is mutable except vipMemberState, a
 * read-only val that stays zero.
 */
package co.evterix.other.search.bean.extra

class User() {
    var allMeter: Int = 0
    var fansTotal: Int = 0
    var feedCount: Int = 0
    var gender: Int = 0
    var runnerLevel: Int = 0
    var city: String = ""
    var province: String = ""

    /**
     * 认证状态
     */
    var verType: Int = 0

    /**
     * 用户跑量LV
     */
    var userRunLevel: String = ""

    /**
     * 会员状态
     */
    val vipMemberState: Int = 0
}
