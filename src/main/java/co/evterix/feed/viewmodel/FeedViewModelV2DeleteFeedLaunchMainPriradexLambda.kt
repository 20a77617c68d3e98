package co.evterix.feed.viewmodel

/**
 * fid is passed straight to feedRepository.deleteFeed, and its result is returned as is.
 */
suspend fun FeedViewModelV2.DeleteFeedLaunchMainPriradexLambda(viewModel: FeedViewModelV2,fid: Long) = viewModel.feedRepository.deleteFeed(fid)
