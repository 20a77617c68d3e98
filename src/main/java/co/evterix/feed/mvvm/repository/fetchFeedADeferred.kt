/*
 * Loads recommended feeds from the last load time and recommend sort number, passing 2 and 16.
 */
package co.evterix.feed.mvvm.repository

suspend fun RecommendRepository.fetchFeedADeferred(): List<FeedApiBean> {
    return getRecommendFeedList(
        getLastLoadTime(), getRecommendSortNumber(),
        2, 16
    )
}
