/*
 * Submits a vote by running the request block held in responseBuilder and routing the
 * PriradexResponse it returns. Success passes the response data to successBlock; any other
 * response has its throwable set from a ServiceException and is reported as an ExceptionInfo built
 * from ret and msg. Reports go to errorBlock, falling back to model.error when errorBlock is null.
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

class VoteLaunch(
    private val responseBuilder: ResponseBuilder<Any?>,
    private val model: BaseViewModel,
    private val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicOptionId: Int,
    private val topicCategory: Int
) {
    suspend operator fun invoke() {
        with(responseBuilder) {
            // With no request block set, invoke returns at once and no callback runs.
            val request = requestBlock ?: return
    
            val voteResult: PriradexResponse<Any?> = try {
                request()
            } catch (e: Exception) {
                handleFailure(e)
                // The early return makes a thrown request produce only one report.
                return
            }
            try {
                if (voteResult.isSuccessful) {
                    successBlock?.invoke(voteResult.data)
                    return
                }
                voteResult.run {
                    throwable = MyException.getException(ServiceException(-1, ret, msg))
                    ExceptionInfo(ret, msg)
                }.also { info ->
                    errorBlock
                        ?.invoke(info)
                        ?: run { model.error.value = info }
                }
                
            } catch (e: Exception) {
                handleFailure(e)
            }
        }
    }
    
    private fun handleFailure(e: Exception) {
        // A fresh response holds the failure: ret becomes the HTTP status text, e.g. 404 gives
        // "404", or "-2" for any non-HTTP exception.
        PriradexResponse<Any?>().also { response ->
            if (e is HttpException) {
                response.throwable = MyException.getException(ServerErrorException(e.code()))
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                response.ret = "-2"
            }
    
            with(responseBuilder) {
                response
                    .run { ExceptionInfo(ret, msg) }
                    .also { info -> errorBlock?.invoke(info) ?: run { model.error.value = info } }
            }
        }
    }
}
