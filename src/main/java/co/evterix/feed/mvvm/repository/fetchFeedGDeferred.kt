/*
 * Loads recommended brand feeds from the last load time and brand sort number, passing 2 and 100.
 */
package co.evterix.feed.mvvm.repository

suspend fun RecommendRepository.fetchFeedGDeferred(): List<FeedApiBean> {
    return getRecommendBrandFeedList(
        getLastLoadTime(), getRecommendBrandSortNumber(), 2,
        100
    )
}
