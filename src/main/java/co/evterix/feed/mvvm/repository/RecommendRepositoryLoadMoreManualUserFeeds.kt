/*
 * Requests manual user feeds with the repository's manual user sort number and the fixed argument
 * 100.
 */
package co.evterix.feed.mvvm.repository

private suspend fun RecommendRepository.fetchManualUserFeeds() =
    getManualUserFeedList(getManualUserSortNumber(), 100)
