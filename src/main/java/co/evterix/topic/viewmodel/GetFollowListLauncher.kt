/*
 * Runs a builder's follow-list request block and dispatches its result by runtime type. A
 * PriradexResponse or a Retrofit Response is passed whole to the success block when successful.
 * When it is not, it is turned into an ExceptionInfo for the error block. Any other value goes
 * straight to the success block. Thrown exceptions become an HTTP status code or -2 before
 * reaching the error block.
 */
package co.evterix.topic.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException
import retrofit2.Response

// Accepts a PriradexResponse, a Retrofit Response or any other result; anything else is passed to the success block as is.
internal suspend fun launchGetFollowList(builder: RequestBuilder2<*>, model: BaseViewModel, topicId: Int) {
    builder.requestBlock.let { req ->
        if (req == null) {
            // Without a request block nothing runs and no callback fires.
            return
        }
        try {
            val response = req()
            // A PriradexResponse is passed whole to the success block, not its data field.
            if (response is PriradexResponse<*>) {
                val body = response
                if (body.isSuccessful) {
                    builder.successBlock?.invoke(body)
                } else {
                    // The throwable is kept on the response, but only ret and msg are carried into
                    // ExceptionInfo.
                    body.throwable = MyException.getException(ServiceException(-1, body.ret, body.msg))
                    val info = ExceptionInfo(body.ret, body.msg)
                    val intercept = builder.errorBlock?.invoke(info)
                    if (null == intercept) {
                        model.error.value = info
                    }
                }
                // Returns early so a PriradexResponse never also reaches the fallback success call
                // below.
                return
            }
            // Retrofit's isSuccessful is true only for a 2xx status code.
            if(response is Response<*>) {
                if (response.isSuccessful ) {
                    builder.successBlock?.invoke(response)
                    return
                } else {
                    // The message comes from the exception built for the status code, or an empty
                    // string if it has none; a 500 gives ExceptionInfo("500", that message).
                    val msg =  MyException.getException(ServerErrorException(response.code())).message ?:""
                    val info = ExceptionInfo(response.code().toString(), msg)
                    val intercept = builder.errorBlock?.invoke(info)
                    if (null == intercept) {
                        model.error.value = info
                    }
                    return
                }
            }
            // Reached only when the result is neither a PriradexResponse nor a Response.
            builder.successBlock?.invoke(response)
        } catch (e: Exception) {
            // Only ret is set on this new response, so msg keeps its default value.
            val body = PriradexResponse<Int>()
            // Retrofit throws HttpException for a non-2xx reply when the call returns a body
            // directly; status 401, for example, becomes ret "401".
            if (e is HttpException) {
                val code = e.code()
                body.throwable = MyException.getException(ServerErrorException(code))
                body.ret = code.toString()

            } else {
                // -2 marks any failure that is not an HttpException.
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
