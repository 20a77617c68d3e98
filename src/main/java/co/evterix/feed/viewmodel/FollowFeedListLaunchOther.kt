/*
 * Runs a request block and sends its result to the builder's success or error callback, choosing
 * by the result's type. A PriradexResponse or a retrofit Response is judged by its isSuccessful
 * flag, and any other value counts as success. Every failure becomes an ExceptionInfo holding a
 * code and a message, and that info goes to errorBlock. When errorBlock is missing or returns
 * null, the info is posted to the view model's error holder instead.
 */
package co.evterix.feed.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.Response
import retrofit2.HttpException

suspend fun BaseViewModel.followFeedListLaunchOther(requestBuilder: RequestBuilder2) {
    try {
        // Without a requestBlock the function returns at once, calling no callback and setting no
        // error.
        val result = (requestBuilder.requestBlock ?: return).invoke()
        if (result is PriradexResponse<*>) {
            if (result.isSuccessful) {
                requestBuilder.successBlock?.invoke(result)
            } else {
                // The server's ret and msg are wrapped in a ServiceException with code -1 and kept
                // on the response as its throwable.
                result.throwable = MyException.getException(ServiceException(-1, result.ret, result.msg))
                val exceptionInfo = ExceptionInfo(result.ret, result.msg)
                val isHandle = requestBuilder.errorBlock?.invoke(exceptionInfo)
                if (isHandle == null) {
                    error.value = exceptionInfo
                }
            }
        } else if (result is Response<*>) {
            // For Response results, isSuccessful decides success and code() supplies the code used in the error
            // message.
            if (result.isSuccessful) {
                requestBuilder.successBlock?.invoke(result)
            } else {
                val errMsg = MyException.getException(ServerErrorException(result.code())).message ?: ""
                val exceptionInfo = ExceptionInfo(result.code().toString(), errMsg)
                val isHandle = requestBuilder.errorBlock?.invoke(exceptionInfo)
                if (isHandle == null) {
                    error.value = exceptionInfo
                }
            }
        } else {
            requestBuilder.successBlock?.invoke(result)
        }
    } catch (e: Exception) {
        // Exceptions from requestBlock land here, and so do exceptions from successBlock or
        // errorBlock, since both run inside the try.
        val result: PriradexResponse<Any> = PriradexResponse()
        // An HTTP failure keeps its status as the code, so 404 becomes "404". Any other exception
        // gets "-2".
        if (e is HttpException) {
            result.throwable = MyException.getException(ServerErrorException(e.code()))
            result.ret = e.code().toString()
        } else {
            result.throwable = MyException.getException(e)
            result.ret = "-2"
        }
        // msg is never set on this fresh response, so the message comes from whatever
        // PriradexResponse holds by default.
        val exceptionInfo = ExceptionInfo(result.ret, result.msg)
        val isHandle = requestBuilder.errorBlock?.invoke(exceptionInfo)
        if (isHandle == null) {
            error.value = exceptionInfo
        }
    }
}
