/*
 * Likes feed fid through the view model's repository and returns the repository's result.
 */
package co.evterix.feed.viewmodel

internal suspend fun FeedViewModelV2.likeFeedRequest(fid: Long) =
    feedRepository.likeFeed(fid)
