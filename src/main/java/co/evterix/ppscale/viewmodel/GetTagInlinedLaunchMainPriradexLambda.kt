/*
 * Fetches the VIP tag through the view model's repository and asserts that the response is
 * non-null.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

class GetTagInlinedLaunchMainPriradexLambda(
    val thisOwner: PPScaleViewModel,
) {
    suspend operator fun invoke(): PriradexResponse<*> {
        return PPScaleViewModel.repositoryOf(thisOwner).fetchVipTag()!!
    }
}
