/*
 * Performs the request carried by a ResponseBuilder and dispatches the result. Data from a
 * successful response is handed to successBlock. A non-successful response or any caught exception
 * is turned into an ExceptionInfo built from ret and msg. errorBlock sees that info first, and
 * model.error receives it only if errorBlock is missing or returns null.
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

suspend fun FeedViewModelV2.DeleteFeedLaunchMainPriradex(responseBuilder: ResponseBuilder, model: BaseViewModel, viewModel: FeedViewModelV2, fid: Long) {
    val request = responseBuilder.requestBlock
    // A null requestBlock skips everything, including error reporting.
    if (request != null) {
        try {
            val response = request()
            if (response.isSuccessful) {
                responseBuilder.successBlock?.invoke(response.data)
            } else {
                // The wrapped ServiceException is kept on the response object, not forwarded.
                response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                val errorBlock = responseBuilder.errorBlock
                if (errorBlock != null) {
                    val errorSubmitBlock = errorBlock(exceptionInfo)
                    // A non-null return from errorBlock suppresses the model.error update.
                    if (errorSubmitBlock != null) {
                        return
                    }
                }
                model.error.value = exceptionInfo
            }
        } catch (e: java.lang.Exception) {
            val response = PriradexResponse<Any?>()
            if (e is HttpException) {
                val serverErrorException = ServerErrorException(e.code())
                response.throwable = MyException.getException(serverErrorException)
                // ret becomes the HTTP status as text, e.g. code 403 yields "403".
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                // Non-HTTP exceptions use the fixed ret "-2".
                response.ret = "-2"
            }
            val exceptionInfo = ExceptionInfo(response.ret, response.msg)
            val errorBlock = responseBuilder.errorBlock
            if (errorBlock != null) {
                val errorSubmitBlock = errorBlock(exceptionInfo)
                if (errorSubmitBlock != null) {
                    return
                }
            }
            model.error.value = exceptionInfo
        }
    }
}
