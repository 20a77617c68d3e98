/*
 * Runs a RequestBuilder2 request and sorts its result by runtime type. A PriradexResponse or
 * Retrofit Response can fail by its own isSuccessful check, while any other type counts as
 * success. Every failure becomes an ExceptionInfo, given to errorBlock or, when that is null,
 * written to model.error. An exception from the request is caught: an HttpException takes the HTTP
 * code as ret, and anything else gets ret "-2".
 */
package co.evterix.base.coroutine.base

import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import retrofit2.Response
import retrofit2.HttpException

internal suspend fun <T : Any> handleAnyResponse(builder: RequestBuilder2<T>,
                                           model: BaseViewModel) {

    // Without a requestBlock the function returns with no callback and no error.
    val request =
            builder.requestBlock ?: return

    try {
        val anyResponse = request()
        anyResponse.run {
            when (this) {
                is PriradexResponse<*> -> {
                    // PriradexResponse results follow the same success and error rules as
                    // handlePriradexResponse.
                    if (!this.isSuccessful) {
                        val errorResponse =
                                this.apply {
                                    // throwable is set on the returned response itself, and ret
                                    // and msg pass through unchanged into the ExceptionInfo.
                                    throwable = MyException.getException(ServiceException(-1, ret, msg))
                                }
                        val errorRes =
                                ExceptionInfo(errorResponse.ret,
                                        errorResponse.msg)
                        // errorBlock takes precedence, and model.error is only written when no
                        // errorBlock is set.
                        builder.errorBlock?.run {
                            invoke(errorRes)
                        } ?: run { model.error.value = errorRes }
                    } else {
                        // The whole response, not its data, is cast unchecked to T.
                        builder.successBlock?.invoke(anyResponse as T)
                    }
                }
                is Response<*> -> {
                    // code() is used as the status code, and isSuccessful decides whether this Response counts as a
                    // success.
                    val code = this.code()
                    if (!this.isSuccessful) {
                        // For a 404, ret is "404" and the message comes from MyException for
                        // ServerErrorException(404), or is empty if null.
                        val errorRes = ExceptionInfo(code.toString(),
                                (MyException.getException(ServerErrorException(code)).message
                                        ?: ""))
                        builder.errorBlock?.run {
                            invoke(errorRes)
                        } ?: run { model.error.value = errorRes }
                    } else {
                        builder.successBlock?.invoke(anyResponse as T)
                    }
                }
                else -> {
                    // Any other result type is treated as a success and passed through as it is.
                    builder.successBlock?.invoke(anyResponse as T)
                }
            }
        }
    } catch (e: Exception) {
        val errorResponse =
                PriradexResponse<Any>()
        // For example, HttpException 500 gives ret "500", while any other exception such as an
        // IOException gives ret "-2".
        when (e) {
            is HttpException -> {
                errorResponse.apply {
                    throwable = MyException.getException(ServerErrorException(e.code()))
                    ret = e.code().toString()
                }
            }
            else -> errorResponse.apply {
                throwable = MyException.getException(e)
                ret = "-2"
            }

        }

        // msg stays whatever a new PriradexResponse holds by default; only ret is set above.
        val errorRes =
                ExceptionInfo(errorResponse.ret, errorResponse.msg)
        builder.errorBlock?.run {
            invoke(errorRes)
        } ?: run { model.error.value = errorRes }
    }
}
