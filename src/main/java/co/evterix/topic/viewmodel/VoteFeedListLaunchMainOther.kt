/*
 * Executes the request block held by a RequestBuilder2 and dispatches the result to that builder's
 * successBlock or errorBlock. Success is decided by PriradexResponse.isSuccessful for that type,
 * by the HTTP status for a Retrofit Response, and is assumed for any other value. Each failure
 * path, including a thrown Exception, builds an ExceptionInfo from a code and a message. If the
 * error block is absent or returns null, that ExceptionInfo is posted to the BaseViewModel's error
 * LiveData instead.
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

class VoteFeedListLaunchMainOther(
    val thisApply: RequestBuilder2,
    private val model: BaseViewModel,
    private val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicName: String,
    private val redId: Int,
    private val blueId: Int,
    private val page: Int,
    private val limit: Int
) : suspend (CoroutineScope) -> Unit {
    public final override suspend fun invoke(scope: CoroutineScope): Unit {
        // A missing request block ends the call silently, with no callback and no posted error.
        val block = thisApply.requestBlock ?: return
        try {
            // Because both callbacks are invoked within this try, a failure inside either of them
            // ends up in the catch branch and is reported as an error.
            val result = block()
            // PriradexResponse is checked before Response, so a result that is both is handled as a
            // PriradexResponse.
            when {
                (result is PriradexResponse<*>) -> {
                    val response = result as PriradexResponse<*>
                    if (response.isSuccessful()) {
                        thisApply.successBlock?.invoke(response)
                    } else {
                        // ServiceException is built with -1 plus the server's ret and msg; the
                        // ExceptionInfo below reuses only ret and msg.
                        response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                        val error = ExceptionInfo(response.ret, response.msg)
                        // Without an error block the error goes to the view model's error LiveData
                        if (!(thisApply.errorBlock?.invoke(error) != null)) {
                            // setValue is a LiveData call that is only allowed on the main thread.
                            model.error.setValue(error)
                        }
                    }
                    return
                }
                (result is Response<*>) -> {
                    val response = result as Response<*>
                    // For a Retrofit Response, success means a status code from 200 to 299.
                    if (response.isSuccessful()) {
                        thisApply.successBlock?.invoke(response)
                    } else {
                        // A status of 500 yields ExceptionInfo("500", the ServerErrorException
                        // message), with "" if that message is null.
                        val error = ExceptionInfo(response.code().toString(), MyException.getException(ServerErrorException(response.code())).message ?: "")
                        if (!(thisApply.errorBlock?.invoke(error) != null)) {
                            model.error.setValue(error)
                        }
                    }
                    return
                }
                else -> {
                    // Values of any other type, null included, reach successBlock as they are.
                    thisApply.successBlock?.invoke(result)
                }
            }
        } catch (exception: Exception) {
            val response = PriradexResponse<Any?>()
            when {
                (exception is HttpException) -> {
                    // The HTTP status code becomes ret, for example 401 turns into "401".
                    response.throwable = MyException.getException(ServerErrorException(exception.code()))
                    response.ret = exception.code().toString()
                }
                else -> {
                    response.throwable = MyException.getException(exception)
                    // All exceptions other than HttpException report ret as "-2".
                    response.ret = "-2"
                }
            }
            // msg was never set here, so it carries the default of a new PriradexResponse.
            val error = ExceptionInfo(response.ret, response.msg)
            if (!(thisApply.errorBlock?.invoke(error) != null)) {
                model.error.setValue(error)
            }
        }
    }
}
