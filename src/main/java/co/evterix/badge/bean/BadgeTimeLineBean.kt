/*
 * Pairs a date string with a list of badge strings; the no-arg form leaves both null.
 */
package co.evterix.badge.bean

class BadgeTimeLineBean {
    var date: String? = null
    var badge: List<String?>? = null
    var createtime: Int = 0

    constructor(date: String, things: List<String>) {
        this.date = date
        this.badge = things
    }

    constructor() {}
}
