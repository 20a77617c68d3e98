/*
 * Executes the builder's request and dispatches its outcome. PriradexResponse and retrofit
 * Response values go to successBlock or errorBlock according to isSuccessful, and other values go
 * straight to successBlock. Failures are turned into an ExceptionInfo, and when errorBlock is
 * absent or yields null, that info lands in error instead, the same flow as the follow-feed
 * variant.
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

suspend fun BaseViewModel.nearByFeedsLaunchOther(requestBuilder: RequestBuilder2) {
    try {
        // A null requestBlock ends the call silently.
        val result = (requestBuilder.requestBlock ?: return).invoke()
        if (result is PriradexResponse<*>) {
            if (result.isSuccessful) {
                requestBuilder.successBlock?.invoke(result)
            } else {
                // The failure is recorded on the response as a ServiceException built from -1 and
                // the server's ret and msg.
                result.throwable =
                    MyException.getException(
                        ServiceException(
                            -1, result.ret,
                            result.msg
                        )
                    )
                
                val exceptionInfo = ExceptionInfo(result.ret, result.msg)
                val isHandle = requestBuilder.errorBlock?.invoke(exceptionInfo)
                if (isHandle == null) {
                    error.value = exceptionInfo
                }
            }
        } else if (result is Response<*>) {
            if (result.isSuccessful) {
                requestBuilder.successBlock?.invoke(result)
            } else {
                // The message comes from the ServerErrorException for the HTTP code, or is empty
                // if it has none. The code itself becomes the ExceptionInfo code.
                val errMsg =
                    MyException.getException(ServerErrorException(result.code())).message ?: ""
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
        val result: PriradexResponse<Any> = PriradexResponse()
        // An HttpException yields its status as ret, for example "500". Anything else, including
        // failures inside successBlock or errorBlock, yields "-2".
        if (e is HttpException) {
            result.throwable = MyException.getException(ServerErrorException(e.code()))
            result.ret = e.code().toString()
        } else {
            result.throwable = MyException.getException(e)
            result.ret = "-2"
        }
        val exceptionInfo = ExceptionInfo(result.ret, result.msg)
        val isHandle = requestBuilder.errorBlock?.invoke(exceptionInfo)
        if (isHandle == null) {
            error.value = exceptionInfo
        }
    }
}
