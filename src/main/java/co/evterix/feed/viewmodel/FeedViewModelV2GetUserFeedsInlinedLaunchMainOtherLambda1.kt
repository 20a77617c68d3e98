package co.evterix.feed.viewmodel

import co.evterix.app.bean.RequestType

// Request block for getUserFeeds: loads the user's feeds after the given feed id.
class FeedViewModelV2GetUserFeedsInlinedLaunchMainOtherLambda1(
    private val `this$0`: FeedViewModelV2,
    private val `$uid`: Int,
    private val `$lastFid`: Long,
    private val `$requestType`: RequestType,
) : suspend () -> Any {
    override suspend operator fun invoke(): Any {
        // requestType is captured but not passed; only uid and lastFid reach the repository.
        return `this$0`.feedRepository
            .getUserFeedList(`$uid`, `$lastFid`)
    }
}
