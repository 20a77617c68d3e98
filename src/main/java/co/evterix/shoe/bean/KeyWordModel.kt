package co.evterix.shoe.bean

/**
 * 评测词的class
 */
data class KeyWordModel(
    val count: Int,
    val word: String,
    val keywordStatId: Int
)
