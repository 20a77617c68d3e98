/*
 * Calling an instance inside a coroutine scope runs the builder's request block and routes its
 * outcome. A successful response hands its data to the success callback. A non-successful
 * response, or any exception thrown while requesting, becomes an ExceptionInfo built from a ret
 * code and a message. That ExceptionInfo goes to the error callback, or to the base view model's
 * error holder when no error callback is set.
 */
package co.evterix.solnolio.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

// Runs the request block and hands its outcome to the success or error callback.
internal class GetSmartActivityLaunch(
    private val responseBuilder: ResponseBuilder,
    private val baseViewModel: BaseViewModel,
    private val viewModel: SolnolioViewModel,
    private val domainId: String
) {
    suspend operator fun CoroutineScope.invoke() {
        // Without a request block nothing runs and neither callback fires.
        val requestBlock = responseBuilder.requestBlock ?: return
        try {
            val res = requestBlock()
            if (res.isSuccessful) {
                responseBuilder.successBlock?.invoke(res.data)
            } else {
                res.throwable = MyException.getException(
                    ServiceException(
                        -1, res
                            .ret, res.msg
                    )
                )
                val exception = ExceptionInfo(res.ret, res.msg)
                // The elvis fallback applies only when errorBlock is null, because a present
                // callback returns Unit rather than null.
                responseBuilder.errorBlock?.invoke(exception) ?: baseViewModel.error.setValue(
                    exception
                )
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    // Wraps a thrown exception into a response and reports it like a failed request.
    private fun handleError(e: Exception) {
        val res = PriradexResponse<Any>()
        when (e) {
            is HttpException -> {
                res.throwable = MyException.getException(
                    ServerErrorException(
                        e.code()
                    )
                )
                // An HTTP failure reports its status code as ret, so a 404 becomes "404".
                res.ret = e.code().toString()
            }
            else -> {
                res.throwable = MyException.getException(e)
                // Every non-HTTP exception shares the code "-2".
                res.ret = "-2"
            }
        }

        val exception = ExceptionInfo(res.ret, res.msg)
        // msg is never set on this fresh response, so the ExceptionInfo carries whatever message a
        // new PriradexResponse starts with.
        responseBuilder.errorBlock?.invoke(exception) ?: baseViewModel.error.setValue(exception)
    }
}
