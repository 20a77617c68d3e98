/*
 * Mutable video post model whose fields default to empty or zero, so it can be built with no
 * arguments.
 */
package co.evterix.shoe.bean

import co.evterix.app.bean.User

class ShoeVideo {
    var commentCount: Int = 0
    var fid: Long = 0
    var hasliked: Int = 0
    var likesCount: Int = 0
    var imgs: List<Img> = ArrayList()

    var memo: String = ""
    var postTitle: String = ""
    var video: String = ""
    var user: User = User()

    /**
     * Holds a single image URL, starting empty.
     */
    class Img {
        var imgUrl: String = ""
    }
}
