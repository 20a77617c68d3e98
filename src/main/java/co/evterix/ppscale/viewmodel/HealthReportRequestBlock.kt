/*
 * Binds a member and info id to the repository's body-records fetch, run as a suspend call.
 */
package co.evterix.ppscale.viewmodel

class HealthReportRequestBlock(
    private val viewModel: PPScaleViewModel,
    private val memberId: Int,
    private val infoId: Int
) {
    suspend operator fun invoke() = PPScaleViewModel.repositoryOf(viewModel)
        .fetchBodyRecords(memberId, infoId)
}
