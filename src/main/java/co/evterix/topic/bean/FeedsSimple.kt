/*
 * Plain feed record like FeedsBean plus an image URL, not Serializable.
 */
package co.evterix.topic.bean

class FeedsSimple() {
    var fid = 0L
    var dateline = 0
    var imageurl: String = ""
    var fheat = 0
}
