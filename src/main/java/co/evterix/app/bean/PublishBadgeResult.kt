/*
 * Pairs a list of badges, empty by default, with an acquired count.
 */
package co.evterix.app.bean

import java.util.ArrayList

class PublishBadgeResult {
    var badges: List<PublishBadge> = ArrayList()
    var acquireNum: Int = 0
}
