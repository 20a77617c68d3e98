/*
 * Fetches the user info list through the view model's repository and asserts that the response is
 * non-null.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

class GetUserInfoListInlinedLaunchMainPriradexLambda(
    val thisOwner: PPScaleViewModel,
) {
    suspend operator fun invoke(): PriradexResponse<*> {
        return PPScaleViewModel.repositoryOf(thisOwner).fetchUserInfoList()!!
    }
}
