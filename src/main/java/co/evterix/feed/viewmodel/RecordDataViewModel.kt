/*
 * Fetches a user's run record list and the info for a single run, and publishes each result to its
 * own LiveData. Each fetch method fills a ResponseBuilder with a request block, a success block
 * and an error block, then launches a coroutine that runs the request and picks the block to call.
 * A failure, whether a non-successful response or a thrown exception, is reduced to an
 * ExceptionInfo of ret and msg. That info goes to the builder's error block if one is set, or else
 * to the error LiveData inherited from BaseViewModel.
 */
package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.RequestType
import co.evterix.app.domain.RunRecord
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import app.api.ApiFactory
import co.evterix.feed.api.FeedSolnoLioApi
import co.evterix.feed.api.RunDataApi
import co.evterix.feed.bean.FeedSolnoLioInfo
import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import app.net.result.Result2
import kotlinx.coroutines.launch
import retrofit2.HttpException

class RecordDataViewModel : BaseViewModel() {

    /**
     * Both APIs are created through ApiFactory.createForPhase only on first use, so building the
     * ViewModel makes no API objects.
     */
    private val runDataApi by lazy { ApiFactory.createForPhase(RunDataApi::class.java) }
    private val feedSolnoLioApi by lazy { ApiFactory.createForPhase(FeedSolnoLioApi::class.java) }

    /**
     * Holds the latest success or error for the record list. Every Result2 carries the requestType
     * given to getUserRecordList, so an observer can tell which kind of request produced it.
     */
    val recordResult by lazy { MutableLiveData<Result2<List<RunRecord>>>() }
    fun getUserRecordList(lastEndTime: Long, uid: Int, requestType: RequestType) {
        val responseBuilder: ResponseBuilder<List<RunRecord>> = ResponseBuilder()
        with(responseBuilder) {
            setRequestBlock {
                runDataApi.getUserRunList(lastEndTime, uid = uid)
            }
            setSuccessBlock {
                recordResult.value = Result2.Success(it, requestType)
            }
            setErrorBlock {
                recordResult.value = Result2.Error(it, requestType)
            }
        }
        // viewModelScope cancels this work when the ViewModel is cleared and runs on the main
        // dispatcher, which is why the blocks can assign LiveData.value directly.
        viewModelScope.launch {
            val requestBlock = responseBuilder.requestBlock ?: return@launch
            try {
                val response = requestBlock.invoke()
                if (response.isSuccessful) {
                    responseBuilder.successBlock?.invoke(response.data as List<RunRecord>)
                } else {
                    // The ServiceException (code -1 with the server's ret and msg) is stored only
                    // on the response. The listener receives just ret and msg through
                    // ExceptionInfo.
                    response.throwable =
                        MyException.getException(
                            ServiceException(
                                -1,
                                response.ret,
                                response.msg
                            )
                        )
                    val exceptionInfo = ExceptionInfo(
                        response.ret,
                        response.msg
                    )
                    val errorBlock = responseBuilder.errorBlock
                    // Without an error block the shared error LiveData receives the failure
                    if (errorBlock == null) {
                        error.value = exceptionInfo
                    } else {
                        errorBlock.invoke(exceptionInfo)
                    }
                }
            } catch (e: Exception) {
                // A new, empty response is built here only to collect a failure code and
                // throwable, since no server response exists once the call has thrown.
                val response = PriradexResponse<List<RunRecord>>()
                // An HTTP failure uses its status code as ret, so a 404 becomes "404". Any other
                // exception gets ret "-2".
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                // msg is never assigned in this branch, so the info carries whatever msg the new
                // response starts with.
                val exceptionInfo = ExceptionInfo(
                    response.ret,
                    response.msg
                )
                // Routed the same way as a non-successful response: to the error block if set,
                // otherwise to the shared error LiveData.
                val errorBlock = responseBuilder.errorBlock
                if (errorBlock == null) {
                    error.value = exceptionInfo
                } else {
                    errorBlock.invoke(exceptionInfo)
                }
            }
        }
    }

    /**
     * Latest result of getRunDoamin. Unlike recordResult, it carries no request type.
     */
    val solnoLioInfo by lazy { MutableLiveData<Result2<FeedSolnoLioInfo>>() }

    /**
     * Follows the same request, success and failure flow as getUserRecordList, for the run with
     * the given id.
     */
    fun getRunDoamin(runId: Int) {
        val responseBuilder: ResponseBuilder<FeedSolnoLioInfo> = ResponseBuilder()
        with(responseBuilder) {
            setRequestBlock {
                feedSolnoLioApi.getSolnoLioByRun(runId)
            }
            setSuccessBlock {
                solnoLioInfo.value = Result2.Success(it)
            }
            setErrorBlock {
                solnoLioInfo.value = Result2.Error(it)
            }
        }
        viewModelScope.launch {
            val requestBlock = responseBuilder.requestBlock ?: return@launch
            try {
                val response = requestBlock.invoke()
                if (response.isSuccessful) {
                    responseBuilder.successBlock?.invoke(response.data as FeedSolnoLioInfo)
                } else {
                    // A server-side failure is wrapped the same way as in getUserRecordList, with
                    // -1 as the ServiceException code.
                    response.throwable =
                        MyException.getException(
                            ServiceException(
                                -1,
                                response.ret,
                                response.msg
                            )
                        )
                    val exceptionInfo = ExceptionInfo(
                        response.ret,
                        response.msg
                    )
                    val errorBlock = responseBuilder.errorBlock
                    if (errorBlock == null) {
                        error.value = exceptionInfo
                    } else {
                        errorBlock.invoke(exceptionInfo)
                    }
                }
            } catch (e: Exception) {
                val response = PriradexResponse<FeedSolnoLioInfo>()
                // Same code mapping as above: a 500 status gives ret "500", and anything else
                // gives "-2".
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(
                    response.ret,
                    response.msg
                )
                // With the error block set above, failures land in solnoLioInfo rather than in the
                // shared error LiveData.
                val errorBlock = responseBuilder.errorBlock
                if (errorBlock == null) {
                    error.value = exceptionInfo
                } else {
                    errorBlock.invoke(exceptionInfo)
                }
            }
        }
    }

}
