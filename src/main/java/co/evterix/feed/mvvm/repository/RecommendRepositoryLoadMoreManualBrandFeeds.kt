/*
 * Requests manual brand feeds with the repository's manual brand sort number and the fixed
 * argument 100.
 */
package co.evterix.feed.mvvm.repository

private suspend fun RecommendRepository.fetchManualBrandFeeds() =
    getManualBrandFeedList(getManualBrandSortNumber(), 100)
