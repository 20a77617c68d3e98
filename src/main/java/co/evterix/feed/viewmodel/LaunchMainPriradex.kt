/*
 * Runs the builder's suspend request and routes the outcome: a successful PriradexResponse hands
 * its data to the success block, while a failed response or any thrown exception becomes an
 * ExceptionInfo. That info goes to the error block first, and reaches the view model's error
 * LiveData only when the block is absent or returns null.
 */
package co.evterix.feed.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException

internal suspend fun launchMainPriradex(
    builder: ResponseBuilder,
    viewModel: BaseViewModel
) {
    // With no request block, nothing runs and no callback fires.
    val request = builder.requestBlock ?: return
    try {
        // The cast is unchecked, so a non-PriradexResponse result throws and lands in the catch
        // below.
        val response = request.invoke() as PriradexResponse<Any?>
        if (response.isSuccessful) {
            builder.successBlock?.invoke(response.data)
            return
        }

        response.throwable =
            MyException.getException(
                ServiceException(
                    -1,
                    response.ret,
                    response.msg
                )
            )

        val info = ExceptionInfo(response.ret, response.msg)

        // A non-null result from the error block ends here and leaves the LiveData untouched.
        if (builder.errorBlock?.invoke(info) != null) {
            return
        }

        viewModel.error.value = info

    } catch (e: Exception) {

        val response = PriradexResponse<Any>()

        // An HTTP 404 gives ret "404"; any other exception gets ret "-2".
        if (e is HttpException) {
            response.throwable = MyException.getException(ServerErrorException(e.code()))
            response.ret = e.code().toString()
        } else {
            response.throwable = MyException.getException(e)
            response.ret = "-2"
        }

        val info = ExceptionInfo(response.ret, response.msg)

        if (builder.errorBlock?.invoke(info) != null) {
            return
        }

        viewModel.error.value = info
    }

}
