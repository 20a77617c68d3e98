/*
 * Turns the registration details into a suspend request. The request calls the repository's
 * fetchUserInfo and returns a PriradexResponse<Any>.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

class RegisterRequest(private val viewModel: PPScaleViewModel,
                      private val nick: String,
                      private val gender: Int,
                      private val birthday: String,
                      private val height: Int,
                      private val status: Int) : suspend () -> PriradexResponse<Any> {
    override suspend fun invoke(): PriradexResponse<Any> {
        // At runtime the cast checks only the response class, because the type argument is erased.
        return PPScaleViewModel.repositoryOf(viewModel).fetchUserInfo(nick, gender, birthday, height) as PriradexResponse<Any>
    }
}
