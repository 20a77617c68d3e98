/*
 * Executes a ResponseBuilder's request and routes the outcome. Successful data goes to
 * successBlock. A failed response or a thrown exception becomes an ExceptionInfo of ret and msg.
 * That info is offered first to errorBlock and is posted to model.error only when errorBlock is
 * absent or returns null.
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

suspend fun <T> FeedViewModelV2.CancelLikeLaunchMainPriradex(responseBuilder: ResponseBuilder<T>, model: BaseViewModel, viewModel: FeedViewModelV2, fid: Long) {
    val request = responseBuilder.requestBlock
    // With no requestBlock nothing runs and no error is posted.
    if (request != null) {
        try {
            val response = request()
            if (response.isSuccessful) {
                responseBuilder.successBlock?.invoke(response.data)
            } else {
                // The throwable stays on the response; only ret and msg reach ExceptionInfo.
                response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                val errorBlock = responseBuilder.errorBlock
                if (errorBlock != null) {
                    val errorSubmitBlock = errorBlock(exceptionInfo)
                    // Any non-null result from errorBlock marks the error handled.
                    if (errorSubmitBlock != null) {
                        return
                    }
                }
                model.error.value = exceptionInfo
            }
        } catch (e: java.lang.Exception) {
            // msg here is whatever a new PriradexResponse holds by default.
            val response = PriradexResponse<Any?>()
            if (e is HttpException) {
                val serverErrorException = ServerErrorException(e.code())
                response.throwable = MyException.getException(serverErrorException)
                // HTTP failures report their status as ret, e.g. 404 gives "404".
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                // Other exceptions report ret "-2".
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
