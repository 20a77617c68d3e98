/*
 * Runs one ResponseBuilder request and turns its outcome into callbacks. successBlock receives the
 * data of a successful response. Every failure path, whether a non-successful response or a caught
 * exception, produces an ExceptionInfo from ret and msg. That info reaches model.error unless
 * errorBlock exists and returns non-null.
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

/**
 * 获取feed的条目数
 */
internal suspend fun FeedViewModelV2.GetFeedCountLaunchMainPriradex(responseBuilder: ResponseBuilder, model: BaseViewModel, viewModel: FeedViewModelV2, uid: Int) {
    val request = responseBuilder.requestBlock
    // No requestBlock means no request, no callbacks and no model.error update.
    if (request != null) {
        try {
            val response = request()
            if (response.isSuccessful) {
                responseBuilder.successBlock?.invoke(response.data)
            } else {
                // Only ret and msg travel onward; the wrapped ServiceException remains on the
                // response.
                response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                val errorBlock = responseBuilder.errorBlock
                if (errorBlock != null) {
                    val errorSubmitBlock = errorBlock(exceptionInfo)
                    // Returning early here keeps a handled error out of model.error.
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
                // For HTTP errors ret holds the status code, so 502 becomes "502".
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                // Every other exception maps to ret "-2".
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
