/*
 * Runs the weighing-data request inside a coroutine and routes the outcome to the builder's
 * success or error callbacks. It takes the request from the builder and runs it. Two kinds of
 * failure end up the same way: a response the server marks unsuccessful, and an exception thrown
 * during the call. Both become an ExceptionInfo holding a ret code and a message, so callers
 * handle failures through a single path.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

// Runs the request and hands failures to the error callback, or to the view model's error LiveData if none takes them.
class GetWeighingDataLaunch(private val builder: ResponseBuilder<Any>, private val baseViewModel: BaseViewModel, private val viewModel: PPScaleViewModel, private val memberId: Int) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If no request block is set, nothing runs: neither callback fires and no error is posted.
        val request = builder.requestBlock ?: return

        try {
            val response = request()

            if (response.isSuccessful) {
                // Anything thrown here is caught below and reported as a failure, even an
                // exception from the success callback itself.
                builder.successBlock?.invoke(response.data!!)

            } else {
                val exception = ServiceException(-1, response.ret, response.msg)
                response.throwable = MyException.getException(exception)

                val ex = ExceptionInfo(
                    response.ret,
                    response.msg
                )
                // A null result counts as not handled. So an error callback that returns null
                // still runs, and the error is also posted.
                val onErrorReturnNotNull = builder.errorBlock?.invoke(ex) != null
                if (!onErrorReturnNotNull) {
                    baseViewModel.error.value = ex
                }

            }

        } catch (e: Exception) {
            val response = PriradexResponse<Any>()
            if (e is HttpException) {
                response.throwable = MyException.getException(ServerErrorException(e.code()))
                // For an HTTP error the status code becomes ret, so a 404 reply gives "404". Any
                // other exception gets "-2".
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                response.ret = "-2"
            }
            val ex = ExceptionInfo(
                response.ret,
                response.msg
            )
            val onErrorReturnNotNull = builder.errorBlock?.invoke(ex) != null
            if (!onErrorReturnNotNull) {
                baseViewModel.error.value = ex
            }
        }
    }
}
