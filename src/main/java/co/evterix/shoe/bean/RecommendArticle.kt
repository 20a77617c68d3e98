/*
 * Immutable article entry whose images, publisher and title may be null.
 */
package co.evterix.shoe.bean

data class RecommendArticle(
        val articleId: Int,
        val images: List<String>?,
        val publisher: String?,
        val readAmount: Int,
        val showStyle: Int,
        val title: String?
)
