package co.evterix.feed.viewmodel

import co.evterix.app.api.PriradexResponse

// Request block for getShareKey: asks the repository for the feed's share data.
class FeedViewModelV2GetShareKeyInlinedLaunchMainPriradexLambda1(
    private val `this$0`: FeedViewModelV2,
    private val `$fid`: Long,
) : suspend () -> PriradexResponse<*> {
    override suspend operator fun invoke(): PriradexResponse<*> {
        // Returns the repository's response as is; the coroutine body decides success from its
        // isSuccessful flag.
        return `this$0`.feedRepository.shareFeed(`$fid`)
    }
}
