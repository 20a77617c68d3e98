/*
 * One recommended article; id and weight are required, all other fields nullable.
 */
package co.evterix.feed.bean

data class RecommendArticle (
    val id: Int,
    val name: String? = null,
    val jumpUrl: String? = null,
    val imageUrl: String? = null,
    val weight: Int,
    val videoUrl: String? = null,
    val prePlayUrl: String? = null,
)
