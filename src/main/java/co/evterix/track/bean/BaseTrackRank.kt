/*
 * Holds one user's row in a ranking, and is open so other classes can extend it.
 */
package co.evterix.track.bean

open class BaseTrackRank {
    var rank: Int = 0
    var uid: Int = 0
    var faceUrl: String? = null
    var nick: String? = null
    var gender: Int = 0

    /**
     * 最快pace.
     */
    var fastSpeed: Int = 0 //非速度. 为时间. 单位秒


}
