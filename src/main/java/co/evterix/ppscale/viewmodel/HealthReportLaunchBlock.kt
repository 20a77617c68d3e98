/*
 * Runs one body-records request to an outcome. The list from a successful response is passed to
 * the success block. An unsuccessful response is turned into an ExceptionInfo from its ret and
 * msg, and a thrown exception into one coded by HTTP status or "-2". That info goes to the error
 * block, or to the base view model's error state if no block handles it.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.ppscale.bean.BodyRecordItemBean

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException

/**
 * Runs the builder's request and hands the outcome to its success or error block,
 * falling back to the view model's error state when no error block takes it.
 */
class HealthReportLaunchBlock(
    private val responseBuilder: ResponseBuilder<PriradexResponse<List<BodyRecordItemBean>>>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: PPScaleViewModel,
    private val memberId: Int,
    private val infoId: Int
) {
    suspend operator fun invoke() {
        try {
            val result =
                responseBuilder.requestBlock?.invoke() ?: return
            if (result.isSuccessful) {
                // A null list on a successful response throws at this unwrap and is reported
                // through the catch with ret "-2".
                responseBuilder.successBlock?.invoke(result.data!!)
            } else {
                result.throwable = MyException.getException(
                    ServiceException(
                        -1,
                        result.ret,
                        result.msg
                    )
                )
                val err = ExceptionInfo(result.ret, result.msg)
                val handler = responseBuilder.errorBlock
                if (handler == null || handler.invoke(err) == null) {
                    baseViewModel.error.value = err
                }
            }
        } catch (e: Exception) {
            val result = PriradexResponse<Unit>()
            when (e) {
                is HttpException -> {
                    result.throwable = MyException.getException(
                        ServerErrorException(
                            e.code()
                        )
                    )
                    // For an HTTP failure the status code is the ret, so a 500 response is
                    // reported as "500".
                    result.ret = e.code().toString()
                }
                else -> {
                    result.throwable = MyException.getException(e)
                    result.ret = "-2"
                }
            }
            val err = ExceptionInfo(result.ret, result.msg)
            val handler = responseBuilder.errorBlock
            // The error state is set when the error block is absent or returns null.
            if (handler == null || handler.invoke(err) == null) {
                baseViewModel.error.value = err
            }
        }
    }
}
