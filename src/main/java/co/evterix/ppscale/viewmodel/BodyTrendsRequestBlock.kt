/*
 * Binds a member, search type and item type to the repository's body-trends fetch, to run later as
 * a suspend call.
 */
package co.evterix.ppscale.viewmodel

class BodyTrendsRequestBlock(
    private val viewModel: PPScaleViewModel,
    private val memberId: Int,
    private val searchType: Int,
    private val itemType: Int
) {
    suspend operator fun invoke() = PPScaleViewModel.repositoryOf(viewModel)
        .fetchBodyTrends(memberId, searchType, itemType)
}
