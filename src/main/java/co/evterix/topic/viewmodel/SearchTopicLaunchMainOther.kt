/*
 * Runs the request block stored on a RequestBuilder2 and routes its outcome to the builder's
 * success or error callback. A PriradexResponse is judged by its own isSuccessful, a Retrofit
 * Response by its HTTP status, and any other value goes straight to successBlock. Failed responses
 * and any thrown Exception become an ExceptionInfo, which falls back to the BaseViewModel's error
 * LiveData when the error block does not take it.
 */
package co.evterix.topic.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException
import retrofit2.Response

class SearchTopicLaunchMainOther(
    val thisApply: RequestBuilder2,
    private val model: BaseViewModel,
    private val viewModel: TopicViewModelV2,
    private val keyword: String
) : suspend (CoroutineScope) -> Unit {
    public final override suspend fun invoke(scope: CoroutineScope): Unit {
        // With no request block nothing runs: neither callback fires and no error is posted.
        val block = thisApply.requestBlock ?: return
        try {
            // The callbacks below run inside this try, so an exception thrown by successBlock or
            // errorBlock is also caught and reported through the catch branch.
            val result = block()
            // Order matters: a PriradexResponse match wins over the generic Response branch.
            when {
                (result is PriradexResponse<*>) -> {
                    val response = result as PriradexResponse<*>
                    if (response.isSuccessful()) {
                        thisApply.successBlock?.invoke(response)
                    } else {
                        // The throwable is stored on the response, but only ret and msg are
                        // carried into ExceptionInfo.
                        response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                        val error = ExceptionInfo(response.ret, response.msg)
                        // Without an error block the error goes to the view model's error LiveData
                        if (!(thisApply.errorBlock?.invoke(error) != null)) {
                            // LiveData.setValue must be called on the main thread.
                            model.error.setValue(error)
                        }
                    }
                    return
                }
                (result is Response<*>) -> {
                    val response = result as Response<*>
                    // Retrofit counts status codes 200 to 299 as successful.
                    if (response.isSuccessful()) {
                        thisApply.successBlock?.invoke(response)
                    } else {
                        // For a 503 this gives ExceptionInfo("503", message of the wrapped
                        // ServerErrorException), or an empty message if that message is null.
                        val error = ExceptionInfo(response.code().toString(), MyException.getException(ServerErrorException(response.code())).message ?: "")
                        if (!(thisApply.errorBlock?.invoke(error) != null)) {
                            model.error.setValue(error)
                        }
                    }
                    return
                }
                else -> {
                    // Any other result, including null, is passed unchanged to successBlock.
                    thisApply.successBlock?.invoke(result)
                }
            }
        } catch (exception: Exception) {
            val response = PriradexResponse<Any?>()
            when {
                (exception is HttpException) -> {
                    // An HttpException keeps its status code as ret, so a 404 becomes "404".
                    response.throwable = MyException.getException(ServerErrorException(exception.code()))
                    response.ret = exception.code().toString()
                }
                else -> {
                    response.throwable = MyException.getException(exception)
                    // Every non-HTTP exception shares the code "-2", so ret alone cannot tell them
                    // apart.
                    response.ret = "-2"
                }
            }
            // Only throwable and ret were assigned, so msg is whatever a newly built
            // PriradexResponse holds.
            val error = ExceptionInfo(response.ret, response.msg)
            if (!(thisApply.errorBlock?.invoke(error) != null)) {
                model.error.setValue(error)
            }
        }
    }
}
