/*
 * Runs the request block from the ResponseBuilder for a topic-list fetch and dispatches its
 * result. Success passes the response data to the success block. Both a server-side failure and a
 * thrown exception become an ExceptionInfo. The error block receives it first, and the model's
 * error value is used only when no error block exists or that block returns null.
 */
package co.evterix.topic.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.RequestType
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.topic.bean.TopicType
import retrofit2.HttpException

internal class TopicsBlock(private val responseBuilder: ResponseBuilder<Any>, private val model: BaseViewModel, private val viewModel: TopicViewModelV2, private val topicType: TopicType, private val lastTopicId: Int, private val page: Int, private val limit: Int, private val requestType: RequestType) {

    suspend fun invoke() {
        // A missing request block ends the call silently, with no success, error callback or error
        // value.
        val request = responseBuilder.getRequestBlock() ?: return
        try {
            // A non-PriradexResponse result throws a cast exception, which the catch turns into ret
            // "-2".
            val response = request.invoke() as PriradexResponse<Any>
            if (response.isSuccessful) {
                responseBuilder.getSuccessBlock()?.invoke(response.data)
            } else {
                // Failure reported inside a normal response keeps the server's ret and msg,
                // wrapped as a ServiceException with code -1.
                response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                // 异常处理
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // A null result from the safe call means either no error block or one that
                // returned null; both cases fall back to the shared error value.
                if (responseBuilder.getErrorBlock()?.invoke(exceptionInfo) == null) {
                    model.getError().value = exceptionInfo
                }
            }
        } catch (e: Exception) {
            val response = PriradexResponse<Any>()
            if (e is HttpException) {
                // For an HttpException the status code becomes ret, so a 500 reply gives "500";
                // any other exception is marked "-2".
                response.throwable = MyException.getException(ServerErrorException(e.code()))
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                response.ret = "-2"
            }
            // 异常处理
            val exceptionInfo = ExceptionInfo(response?.ret, response?.msg)
            if (responseBuilder.getErrorBlock()?.invoke(exceptionInfo) == null) {
                model.getError().value = exceptionInfo
            }
        }
    }
}
