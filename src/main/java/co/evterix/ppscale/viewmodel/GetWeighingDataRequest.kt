/*
 * Wraps the repository's weighing-data fetch for one member as a suspend request that the launch
 * code can run.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

class GetWeighingDataRequest(private val viewModel: PPScaleViewModel, private val memberId: Int) : suspend () -> PriradexResponse<Any> {
    override suspend fun invoke(): PriradexResponse<Any> {
        return PPScaleViewModel.repositoryOf(viewModel).fetchWeighingData(memberId) as PriradexResponse<Any>
    }
}
