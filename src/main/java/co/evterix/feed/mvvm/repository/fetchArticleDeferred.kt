/*
 * Loads the recommended article list for the current page sort number, passing 100.
 */
package co.evterix.feed.mvvm.repository

suspend fun RecommendRepository.fetchArticleDeferred(): RecommendApiBean {
    return getRecommendArticleList(getPageSortNumber(), 100)
}
