/*
 * Handles a successful registration by storing the returned user info in the view model's
 * selected-user holder. The info is wrapped in Result2.Success and may be null.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.ppscale.bean.PPScaleUserInfo
import app.net.result.Result2

class RegisterSuccess(private val viewModel: PPScaleViewModel,
                      private val nick: String,
                      private val gender: Int,
                      private val birthday: String,
                      private val height: Int,
                      private val status: Int) : (PPScaleUserInfo?) -> Unit {
    override fun invoke(userInfo: PPScaleUserInfo?) {
        viewModel.getSelectedUserInfo().value = Result2.Success(userInfo)
    }
}
