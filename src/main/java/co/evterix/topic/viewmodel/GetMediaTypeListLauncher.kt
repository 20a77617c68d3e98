/*
 * Runs a builder's media-type-list request block and routes the outcome to the builder's
 * callbacks. The result is cast to a PriradexResponse of a MediaType list, and on success only its
 * data list reaches the success block. A failed response or any thrown exception becomes an
 * ExceptionInfo of code and message for the error block.
 */
package co.evterix.topic.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException

// Failures the error block does not handle (no block, or it returns null) are posted to the view model's error LiveData.
internal suspend fun launchGetMediaTypeList(builder: ResponseBuilder<*, List<MediaType>>, model: BaseViewModel) {
    builder.requestBlock.let { req ->
        if (req == null) {
            // With no request block nothing runs and no callback fires.
            return
        }
        try {
            // A result of another type throws ClassCastException here, which the catch reports
            // with code -2.
            val body = req() as PriradexResponse<List<MediaType>>
            if (body.isSuccessful) {
                builder.successBlock?.invoke(body.data)
            } else {
                // Only ret and msg, not this throwable, reach the ExceptionInfo below.
                body.throwable = MyException.getException(ServiceException(-1, body.ret, body.msg))
                val info = ExceptionInfo(body.ret, body.msg)
                val intercept = builder.errorBlock?.invoke(info)
                if (null == intercept) {
                    model.error.value = info
                }
            }
        } catch (e: Exception) {
            // Only ret is set on this new response, so msg stays at its default.
            val body = PriradexResponse<List<MediaType>>()
            if (e is HttpException) {
                // A 503 from the server, for example, yields ret "503".
                val code = e.code()
                body.throwable = MyException.getException(ServerErrorException(code))
                body.ret = code.toString()

            } else {
                // -2 covers every exception other than HttpException.
                val code = -2
                body.throwable = MyException.getException(e)
                body.ret = code.toString()
            }
            val info = ExceptionInfo(body.ret, body.msg)
            val intercept = builder.errorBlock?.invoke(info)
            if (null == intercept) {
                model.error.value = info
            }
        }
    }
}
