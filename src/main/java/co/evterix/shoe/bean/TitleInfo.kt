/*
 * Mutable title entry with text, id and arrow flag, all defaulted, plus a fixed shoe id.
 */
package co.evterix.shoe.bean

data class TitleInfo(
    var text: String = "",
    var id: Int = 0,
    var shoeArrow: Boolean = true,
    val shoeId: Int = 0
    ) {
    /**
     * Integer codes for four content kinds, numbered one to four.
     */
    companion object {

        const val ARTICILE = 1//专业文章
        const val COMMENT = 2//用户评论
        const val RECOMMEND = 3//推荐
        const val USER_PHOTO = 4//用户原创

    }
}
