package co.evterix.feed.viewmodel

/**
 * fid is passed straight to feedRepository.unlikeFeed, and its result is returned as is.
 */
suspend fun FeedViewModelV2.DeleteFeedLaunchMainPriradexLambda(viewModel: FeedViewModelV2,fid: Long) = viewModel.feedRepository.unlikeFeed(fid)
