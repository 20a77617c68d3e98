/*
 * Runs a ResponseBuilder's request once and routes the outcome to successBlock, or as an
 * ExceptionInfo to errorBlock; the view model's error field receives it only when errorBlock is
 * absent or yields null.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder

import kotlinx.coroutines.CoroutineScope

import retrofit2.HttpException

/**
 * 协程基础请求封装
 */
private suspend fun CoroutineScope.targetUserInfoLaunch(
    responseBuilder: ResponseBuilder<String>,
    model: BaseViewModel
) {
    // With no request block set, nothing runs and no callback fires.
    val requestBlock = responseBuilder.requestBlock ?: return
    try {
        val response = requestBlock.invoke()
        if (response.isSuccessful)
            // Null data throws here and lands in the catch as a "-2" error.
            responseBuilder.successBlock?.invoke(response.data!!)
        else {
            response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
            val e = ExceptionInfo(response.ret, response.msg)
            if (responseBuilder.errorBlock?.invoke(e) == null) model.error.value = e
        }
    } catch (e: Exception) {
        val response = PriradexResponse<String>()
        if (e is HttpException) {
            // An HTTP failure keeps its status as ret, so a 404 reaches the callback as "404".
            response.throwable = MyException.getException(ServerErrorException(e.code()))
            response.ret = e.code().toString()
        } else {
            response.throwable = MyException.getException(e)
            response.ret = "-2"
        }
        val error = ExceptionInfo(response.ret, response.msg)
        if (responseBuilder.errorBlock?.invoke(error) == null) model.error.value = error
    }
}
