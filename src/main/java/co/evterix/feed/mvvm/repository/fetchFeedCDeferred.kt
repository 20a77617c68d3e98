/*
 * Loads the manual brand feed list for its own sort number, passing 100.
 */
package co.evterix.feed.mvvm.repository

suspend fun RecommendRepository.fetchFeedCDeferred(): RecommendApiBean {
    return getManualBrandFeedList(getManualBrandSortNumber(), 100)
}
