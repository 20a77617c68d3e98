/*
 * Runs a ResponseBuilder request that yields a PriradexResponse and reports the outcome to the
 * builder's callbacks. A response that fails its isSuccessful check is reported with its own ret
 * and msg. A successful one passes its data to successBlock. A thrown exception is mapped to an
 * error code, and every error goes to errorBlock, or to model.error when errorBlock is null.
 */
package co.evterix.base.coroutine.base

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import retrofit2.HttpException

internal suspend fun <T> handlePriradexResponse(builder: ResponseBuilder<T>,
                                              model: BaseViewModel) {

    // With no requestBlock set, nothing runs and neither callback fires.
    val request =
            builder.requestBlock ?: return

    try {
        val priradexResponse = request()
        if (!priradexResponse.isSuccessful) {
            val errorResponse = priradexResponse.apply {
                // ServiceException is built with code -1 plus the server's ret and msg, and stored
                // on the response before reporting.
                throwable = MyException.getException(ServiceException(-1, ret, msg))
            }
            val errorRes =
                    ExceptionInfo(errorResponse.ret, errorResponse.msg)
            builder.errorBlock?.run {
                invoke(errorRes)
            } ?: run { model.error.value = errorRes }
        } else {
            // data is handed on as it came, null included (an answer with no data, as the
            // launchMainPriradex<Void> and <Nothing> calls get; see ResponseBuilder.setSuccessBlock)
            @Suppress("UNCHECKED_CAST")
            (builder.successBlock as ((T?) -> Unit)?)?.invoke(priradexResponse.data)
        }
    } catch (e: Exception) {
        val errorResponse =
                PriradexResponse<Any>()
        // For example, an HttpException with code 503 yields ret "503", while any other exception
        // yields ret "-2".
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

        // msg comes from the fresh response object, so it stays whatever PriradexResponse holds by
        // default.
        val errorRes =
                ExceptionInfo(errorResponse.ret, errorResponse.msg)
        builder.errorBlock?.run {
            invoke(errorRes)
        } ?: run { model.error.value = errorRes }
    }
}
