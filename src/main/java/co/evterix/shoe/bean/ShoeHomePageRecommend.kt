/*
 * Home page recommendation payload where only the recommended article list is non-null.
 */
package co.evterix.shoe.bean

data class ShoeHomePageRecommend(
    val recommendArticles: List<RecommendArticle>,
    val bannerInfo: BannerWrapInfo?,
    val bigDataArticles: List<BigDataArticle>?
    ) {

}
