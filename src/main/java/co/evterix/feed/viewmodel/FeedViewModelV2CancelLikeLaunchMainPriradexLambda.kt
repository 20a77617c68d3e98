/*
 * Forwards fid to viewModel.feedRepository.cancelLike and returns that result unchanged.
 */
package co.evterix.feed.viewmodel

suspend fun FeedViewModelV2.CancelLikeLaunchMainPriradexLambda(viewModel: FeedViewModelV2,fid: Long) = viewModel.feedRepository.cancelLike(fid)
