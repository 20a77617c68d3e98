/*
 * Turns the result of a stored topic-info request into callbacks. The block's result is cast to
 * PriradexResponse, and when its isSuccessful flag is set, only its data reaches successBlock. A
 * failed response keeps the server's ret and msg. A thrown exception is mapped to the HTTP status
 * code, or to "-2" for anything that isn't an HttpException. Each failure is wrapped in an
 * ExceptionInfo and offered to errorBlock first, then posted to model.error when that yields null.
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

/**
 * 话题信息接口结构并处理异常 Launch
 */
class TopicInfoPriradexLaunch(
    private val responseBuilder: ResponseBuilder,
    private val model: BaseViewModel,
    private val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicName: String
) {
    suspend operator fun invoke() {
        // With no requestBlock set, nothing runs and no callback fires.
        responseBuilder.requestBlock?.let { requestBlock ->
            try {
                // The cast assumes the block returns a PriradexResponse; any other result throws,
                // and the catch below reports it with ret "-2".
                val response: PriradexResponse<*> =
                    (requestBlock()) as PriradexResponse<*>
                // successBlock gets response.data, unwrapped, and never the PriradexResponse
                // itself.
                if (response.isSuccessful) {
                    responseBuilder.successBlock?.invoke(response.data)
                } else {
                    (response as PriradexResponse<*>).throwable = MyException.getException(
                        ServiceException(
                            -1,
                            response.ret,
                            response.msg
                        )
                    )
                    // ret and msg come straight from the server response, so the error code seen
                    // by callers is the API's own.
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // 没有错误回调时交给 ViewModel 的 error 处理
                    if (responseBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                        model.error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                val response = PriradexResponse<Any>()
                // For example, an HTTP 503 gives ret "503", while a cast failure or any other
                // exception gives "-2".
                if (e is HttpException) {
                    response.throwable =
                        MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // As in the non-success branch, model.error is the fallback whenever errorBlock is
                // absent or returns null.
                if (responseBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                    model.error.value = exceptionInfo
                }
            }
        }
    }
}
