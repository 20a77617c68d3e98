/*
 * Plain data holder for one brand article, with every field defaulting to zero or an empty string.
 */
package co.evterix.app.brand.bean

class BrandArticle {
    var articleId = 0
    var createtime: Long = 0
    var dispOrder = 0
    var pubTime: Long = 0
    var content = ""
    var coverImg = ""
    /**
     * Kept as a String, not a Boolean.
     */
    var isDisplayTitle = ""
    var sourceName = ""
    var subTitle = ""
    var title = ""
}
