/*
 * Wraps the repository's last-info fetch for the given member as a suspend function returning
 * PriradexResponse<Any>.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

class LastInfoRequest(private val viewModel: PPScaleViewModel,
                      private val memberId: Int) : suspend () -> PriradexResponse<Any> {
    override suspend fun invoke(): PriradexResponse<Any> {
        return PPScaleViewModel.repositoryOf(viewModel).fetchLastInfo(memberId) as PriradexResponse<Any>
    }
}
