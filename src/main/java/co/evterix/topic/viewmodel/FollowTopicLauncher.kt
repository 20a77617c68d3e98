/*
 * Runs a builder's follow-topic request block and routes the outcome to the builder's callbacks.
 * The block's result is cast to a PriradexResponse of Int, and on success only its data field
 * reaches the success block. A failed response or any thrown exception is turned into an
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
internal suspend fun launchFollowTopic(builder: ResponseBuilder<*, Int>, model: BaseViewModel, followType: Int,
                                       topicId: Int) {
    builder.requestBlock.let { req ->
        if (req == null) {
            // With no request block nothing runs and no callback fires.
            return
        }
        try {
            // The unchecked cast means a result of another type throws ClassCastException, which
            // the catch below reports with code -2.
            val body = req() as PriradexResponse<Int>
            if (body.isSuccessful) {
                builder.successBlock?.invoke(body.data)
            } else {
                // The throwable is stored on the response, but only ret and msg are carried into
                // ExceptionInfo.
                body.throwable = MyException.getException(ServiceException(-1, body.ret, body.msg))
                val info = ExceptionInfo(body.ret, body.msg)
                val intercept = builder.errorBlock?.invoke(info)
                if (null == intercept) {
                    model.error.value = info
                }
            }
        } catch (e: Exception) {
            // Only ret is set on this new response, so msg keeps its default value.
            val body = PriradexResponse<Int>()
            if (e is HttpException) {
                // An HTTP 404, for example, yields ret "404".
                val code = e.code()
                body.throwable = MyException.getException(ServerErrorException(code))
                body.ret = code.toString()

            } else {
                // -2 marks every failure that is not an HttpException.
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
