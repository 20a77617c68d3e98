/*
 * Runs the stored request block and picks the handling by the type of its result. A
 * PriradexResponse is judged by its own success flag and ret/msg, and a retrofit Response by its
 * HTTP status. Any other value, such as the plain list TopicFeedsOtherLambda returns, counts as
 * success. Unlike the Priradex launches, successBlock always gets the whole result object and
 * never unwrapped data. Failures and thrown exceptions become an ExceptionInfo for errorBlock,
 * with model.error as the fallback.
 */
package co.evterix.topic.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.RequestType
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException
import retrofit2.Response

/**
 * 获取话题动态数据及处理异常 Launch
 */
class TopicFeedsOtherLaunch(
    private val requestBuilder: RequestBuilder2,
    private val model: BaseViewModel,
    private val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicName: String,
    private val type: Int,
    private val page: Int,
    private val firstFeedDateline: Int,
    private val requestType: RequestType
) {
    suspend operator fun invoke() {
        requestBuilder.requestBlock?.let { requestBlock ->
            try {
                // The result is not cast here, so no cast failure can occur; the when below
                // decides how to judge it.
                val response = requestBlock()
                when(response) {
                    is PriradexResponse<*> -> {
                        if (response.isSuccessful) {
                            // successBlock receives the whole PriradexResponse here, so it has to
                            // read data itself.
                            requestBuilder.successBlock?.invoke(response)
                        } else {
                            response.throwable = MyException.getException(
                                ServiceException(
                                    -1,
                                    response.ret,
                                    response.msg
                                )
                            )
                            val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                            // 没有错误回调时交给 ViewModel 的 error 处理
                            if (requestBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                                model.error.value = exceptionInfo
                            }
                        }
                    }
                    is Response<*> -> {
                        // For a retrofit Response, isSuccessful means a status in 200..299; a 500,
                        // for example, gives ret "500".
                        if (response.isSuccessful) {
                            requestBuilder.successBlock?.invoke(response)
                        } else {
                            // The message comes from the wrapped ServerErrorException, or is an
                            // empty string when that exception has none.
                            val exceptionInfo = ExceptionInfo(
                                response.code().toString(),
                                MyException.getException(ServerErrorException(response.code())).message ?: ""
                            )
                            if (requestBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                                model.error.value = exceptionInfo
                            }
                        }
                    }
                    else -> {
                        // Any other result, including null, is handed on as a success without any
                        // check.
                        requestBuilder.successBlock?.invoke(response)
                    }
                }

            } catch (e: Exception) {
                val response = PriradexResponse<Any>()
                // As in the Priradex launches, an HTTP exception's status code becomes ret and any
                // other exception gets "-2".
                if (e is HttpException) {
                    response.throwable =
                        MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // model.error receives the info only when errorBlock is missing or returns null.
                if (requestBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                    model.error.value = exceptionInfo
                }
            }

        }
    }
}
