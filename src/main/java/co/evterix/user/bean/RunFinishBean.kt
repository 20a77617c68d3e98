/*
 * Mutable holder for a finished run's meters, image, type text and link.
 */
package co.evterix.user.bean

class RunFinishBean {
    var meter: Int? = 0
    var imgUrl: String? = null
    var typeStr: String? = null

    var url: String? = null
}
