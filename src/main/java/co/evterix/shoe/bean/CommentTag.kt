package co.evterix.shoe.bean

/**
 * 封装评测标签及商品详情
 */
class CommentTag(val tags: List<KeyWordModel>, val shoeDetail: ShoeDetail)
