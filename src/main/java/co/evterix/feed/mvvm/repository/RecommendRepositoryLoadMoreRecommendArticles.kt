/*
 * Requests recommended articles with the repository's page sort number and the fixed argument 100.
 */
package co.evterix.feed.mvvm.repository

private suspend fun RecommendRepository.fetchRecommendArticles() =
    getRecommendArticleList(getPageSortNumber(), 100)
