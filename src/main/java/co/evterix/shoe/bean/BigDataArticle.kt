package co.evterix.shoe.bean

/**
 * 大数据的Article
 */
data class BigDataArticle(
    val articleId: Int,
    val imageUrl: String?,
    val publishTime: Long,
    val publishType: String?,
    val readAmount: Int?,
    val subTitle: String?,
    val title: String?
)
