/*
 * Loads the follow feed list after lastfid through this view model's feed repository.
 */
package co.evterix.feed.viewmodel

import co.evterix.app.bean.RequestType

suspend fun FeedViewModelV2.followFeedListLaunchLambda(
    lastfid: Long,
    requestType: RequestType
): List<Any>? {
    return feedRepositoryOf(this).getFollowFeedList(lastfid)
}
