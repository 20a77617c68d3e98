/*
 * Requests recommended brand feeds with the repository's last load time and brand sort number,
 * plus the fixed arguments 1 and 100.
 */
package co.evterix.feed.mvvm.repository

private suspend fun RecommendRepository.fetchRecommendBrandFeeds() =
    getRecommendBrandFeedList(getLastLoadTime(), getRecommendBrandSortNumber(), 1, 100)
