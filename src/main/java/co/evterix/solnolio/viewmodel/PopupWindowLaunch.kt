/*
 * Runs a builder's request that must yield a PriradexResponse and passes only its data to
 * successBlock on success. Failures, whether a reply with isSuccessful false or a thrown
 * exception, become an ExceptionInfo for errorBlock. The info falls back to the view model's error
 * when errorBlock is absent or returns null.
 */
package co.evterix.solnolio.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException

/**
 * 执行 requestBlock，成功时把 data 交给 successBlock，errorBlock 未处理的错误写入 error。
 */
internal suspend fun BaseViewModel.popupWindowLaunch(builder: ResponseBuilder) {
    val request = builder.requestBlock ?: return

    try {
        @Suppress("UNCHECKED_CAST")
        val response = request() as PriradexResponse<Any>
        if (response.isSuccessful) {
            builder.successBlock?.invoke(response.data)
        } else {
            response.throwable = MyException.getException(
                ServiceException(-1, response.ret, response.msg)
            )
            val info = ExceptionInfo(response.ret, response.msg)
            if (builder.errorBlock?.invoke(info) == null) {
                error.value = info
            }
        }
    } catch (e: Exception) {
        val response = PriradexResponse<Any>()
        when (e) {
            is HttpException -> {
                response.throwable = MyException.getException(ServerErrorException(e.code()))
                // An HttpException keeps its status code as ret, e.g. 404 gives "404".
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
