/*
 * Fetches one user's info by memberId through the view model's repository and asserts that the
 * response is non-null.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

class GetUserInfoInlinedLaunchMainPriradexLambda(
    val thisOwner: PPScaleViewModel,
    val memberId: Int,
) {
    suspend operator fun invoke(): PriradexResponse<*> {
        return PPScaleViewModel.repositoryOf(thisOwner).fetchUserInfoById(memberId)!!
    }
}
