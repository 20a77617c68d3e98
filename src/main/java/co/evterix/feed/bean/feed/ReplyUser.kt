package co.evterix.feed.bean.feed

import co.evterix.app.bean.User

/**
 * User with an isAuthor flag: AUTHOR (1) or NOT_AUTHOR (0).
 */
class ReplyUser : User {

    companion object {
        const val AUTHOR = 1
        const val NOT_AUTHOR = 0
    }

    var isAuthor: Int = 0

    constructor() : super()

    constructor(uid: Int) : super(uid)
}
