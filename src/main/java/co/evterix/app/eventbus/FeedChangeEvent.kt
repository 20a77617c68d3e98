/*
 * Mutable event payload whose secondary constructors set only state and fid, so type, msg,
 * nearbyStatus and visibleType keep their defaults (0, null, 0, 1) until assigned.
 */
package co.evterix.app.eventbus

class FeedChangeEvent {

    var type: Int = 0//type 1 add 2remove3刷新

    var msg: String? = null

    var nearbyStatus: Int = 0


    var visibleType: Int = 1

    var state: Int = 0

    var fid: Long = 0


    companion object {
        const val ADD = 1
        const val REMOVE = 2
        const val REFRESH = 3
        const val CLEAN_FEED_FRAGMENT_LIST = 4
    }

    constructor()

    constructor(state: Int, fid: Long) {
        this.state = state
        this.fid = fid
    }

    constructor(state: Int) {
        this.state = state
    }


}
