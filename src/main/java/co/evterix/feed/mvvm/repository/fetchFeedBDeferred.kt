/*
 * Loads the manual user feed list for its own sort number, passing 100.
 */
package co.evterix.feed.mvvm.repository

suspend fun RecommendRepository.fetchFeedBDeferred(): RecommendApiBean {
    return getManualUserFeedList(getManualUserSortNumber(), 100)
}
