package co.evterix.shoe.bean

/**
 * 发布评论的参数
 */
data class AddShoeCommentParams(
    val commentImgs: List<String>,//评论图片
    val content: String = "",
    val score: Int = 0,
    val shoeId: Int = 0,
    val title: String? = null,

    val beautyScore: Int = 0,//外观分数
    val breathScore: Int = 0,//透气性分数
    val cushionScore: Int = 0,//缓震分数
    val gripScore: Int = 0,//抓地力分数
    val lightScore: Int = 0,//轻盈度分数
    val wearScore: Int = 0//耐磨性分数
)
