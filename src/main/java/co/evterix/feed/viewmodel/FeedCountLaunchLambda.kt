/*
 * Returns the repository's pair of feed counts for the given uid.
 */
package co.evterix.feed.viewmodel

suspend fun FeedViewModelV2.feedCountLaunchLambda(uid: Int): Pair<Int, Int> {
    return feedRepositoryOf(this).getFeedCount(uid)
}
