/*
 * Requests recommended feeds with the repository's last load time and recommend sort number, plus
 * the fixed arguments 1 and 16.
 */
package co.evterix.feed.mvvm.repository

private suspend fun RecommendRepository.fetchRecommendFeeds() =
    getRecommendFeedList(getLastLoadTime(), getRecommendSortNumber(), 1, 16)
