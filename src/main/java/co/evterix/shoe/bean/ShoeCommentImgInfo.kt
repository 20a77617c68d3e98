/*
 * One comment image: a non-null URL with integer width and height.
 */
package co.evterix.shoe.bean

data class ShoeCommentImgInfo(
        val imgHeight: Int,
        val imgWidth: Int,
        val imgUrl: String
)
