package co.evterix.feed.viewmodel

import co.evterix.app.bean.RequestType

// Request block for getShoeBrandFeeds: loads a page of brand feeds after the given feed id.
class FeedViewModelV2GetShoeBrandFeedsInlinedLaunchMainOtherLambda1(
    private val `this$0`: FeedViewModelV2,
    private val `$lastfid`: Long,
    private val `$pageSize`: Int,
    private val `$requestType`: RequestType,
) : suspend () -> Any {
    override suspend operator fun invoke(): Any {
        // Both requestType and pageSize are captured, but only lastfid and pageSize reach the
        // repository.
        return `this$0`.feedRepository
            .getBrandFeeds(`$lastfid`, `$pageSize`)
    }
}
