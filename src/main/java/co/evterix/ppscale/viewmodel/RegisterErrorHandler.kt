/*
 * Error callback that reports a failed request by setting a Result2.Error on the model's selected
 * user info.
 */
package co.evterix.ppscale.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.Result2

private class RegisterErrorHandler(
    private val model: PPScaleViewModel,
    val nick: String,
    val gender: Int,
    val birthday: String,
    val height: Int,
    val status: Int
) : (ExceptionInfo) -> Unit {

    override fun invoke(it: ExceptionInfo) {
        model.getSelectedUserInfo().value = Result2.Error(it)
    }
}
