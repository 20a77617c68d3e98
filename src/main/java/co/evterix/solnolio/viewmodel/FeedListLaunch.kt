/*
 * Runs a builder's request inside the view model and routes the outcome: a successful result goes
 * to successBlock unchanged, and a failure becomes an ExceptionInfo for errorBlock.
 * PriradexResponse and Retrofit Response are judged by their isSuccessful flag, and any other
 * result counts as success. Thrown exceptions are mapped to an HTTP status code or a fixed code.
 * When errorBlock is absent or returns null, the info is written to the view model's error
 * instead.
 */
package co.evterix.solnolio.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException
import retrofit2.Response

/**
 * 执行 requestBlock 并按结果分发到 successBlock / errorBlock，errorBlock 未处理的错误写入 error。
 */
internal suspend fun BaseViewModel.feedListLaunch(builder: RequestBuilder2) {
    // With no requestBlock nothing runs and no callback fires.
    val request = builder.requestBlock ?: return

    try {
        val response: Any? = request()
        // Each success branch hands successBlock the whole response object, not its data.
        when (response) {
            is PriradexResponse<*> -> {
                if (response.isSuccessful) {
                    builder.successBlock?.invoke(response)
                } else {
                    response.throwable = MyException.getException(
                        ServiceException(-1, response.ret, response.msg)
                    )
                    val info = ExceptionInfo(response.ret, response.msg)
                    if (builder.errorBlock?.invoke(info) == null) {
                        error.value = info
                    }
                }
            }
            is Response<*> -> {
                if (response.isSuccessful) {
                    builder.successBlock?.invoke(response)
                } else {
                    val message = MyException.getException(ServerErrorException(response.code())).message
                        ?: ""
                    // The HTTP status becomes ret, e.g. a 500 reply gives ExceptionInfo("500",
                    // message).
                    val info = ExceptionInfo(response.code().toString(), message)
                    if (builder.errorBlock?.invoke(info) == null) {
                        error.value = info
                    }
                }
            }
            else -> {
                // A null result or one of any other type is treated as success.
                builder.successBlock?.invoke(response)
            }
        }
    } catch (e: Exception) {
        val response = PriradexResponse<Any>()
        when (e) {
            is HttpException -> {
                response.throwable = MyException.getException(ServerErrorException(e.code()))
                response.ret = e.code().toString()
            }
            else -> {
                response.throwable = MyException.getException(e)
                response.ret = "-2"
            }
        }
        val info = ExceptionInfo(response.ret, response.msg)
        if (builder.errorBlock?.invoke(info) == null) {
            error.value = info
        }
    }
}
