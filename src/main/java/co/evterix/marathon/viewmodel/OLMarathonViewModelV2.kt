/*
 * Loads unfinished Mls for a time range and meter value and publishes the outcome to unfinishedMls
 * as a Result2 success or error. The ResponseBuilder only holds the request, success and error
 * blocks. The coroutine launched in viewModelScope runs those blocks itself and turns a
 * non-successful response or any thrown exception into an ExceptionInfo.
 */
package co.evterix.marathon.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.olmarathon.OLMarathonV2
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.marathon.repository.OLMarathonRepository
import kotlinx.coroutines.launch
import retrofit2.HttpException

class OLMarathonViewModelV2 : BaseViewModel() {

    private val olMarathonRepository by lazy {
        OLMarathonRepository()
    }


    /**
     * Written from viewModelScope, which dispatches on the main thread, so setting value directly
     * is allowed.
     */
    val unfinishedMls = MutableLiveData<Result2<List<OLMarathonV2>>>()

    fun getAvailableUnfinishedMls(startTime: Long, endTime: Long, meter: Int) {
        val builder = ResponseBuilder<List<OLMarathonV2>>().apply {
            setRequestBlock {
                olMarathonRepository.fetchUnfinishedMls(startTime, endTime, meter)
            }

            setSuccessBlock {
                unfinishedMls.value = Result2.Success(it)
            }

            setErrorBlock {
                unfinishedMls.value = Result2.Error(it)
            }

        }

        viewModelScope.launch {

            // Without a request block the coroutine ends and nothing is published.
            val requestBlock = builder.requestBlock ?: return@launch

            try {

                val response = requestBlock()
                if (response.isSuccessful) {
                    // A success without data fails into the error path below.
                    builder.successBlock?.invoke(response.data!!)
                } else {
                    // 把异常转成MyException
                    response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                    // 把错误信息返回给外层
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    val errorBlock = builder.errorBlock
                    //  没有分发 分发到外层处理
                    if (errorBlock?.invoke(exceptionInfo) == null) {
                        // Reached only when no error block is set or its invocation yields null,
                        // so the inherited error LiveData receives the info.
                        error.value = exceptionInfo
                    }
                }

            } catch (e: Exception) {

                // An empty response carries only the mapped throwable and ret code, and msg is not
                // set here.
                val response = PriradexResponse<List<OLMarathonV2>>()
                // An HttpException keeps its status, so a 404 becomes ret "404". Any other
                // exception, including the one from missing data, gets ret "-2".
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }

                // Only ret and msg reach the error block; the throwable set above does not.
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                val errorBlock = builder.errorBlock
                //  没有分发 分发到外层处理
                if (errorBlock?.invoke(exceptionInfo) == null) {
                    error.value = exceptionInfo
                }

            }

        }


    }

}
