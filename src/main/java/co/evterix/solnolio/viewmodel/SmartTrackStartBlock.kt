/*
 * Runs the request block stored in the ResponseBuilder and sends the result to one of its
 * callbacks. A successful PriradexResponse passes its data to the success block. A failed
 * response, or any exception thrown along the way, becomes an ExceptionInfo built from ret and
 * msg. That ExceptionInfo goes to the error block, or to the BaseViewModel's error value when no
 * error block is set. invoke is a suspend function, so it must be called from a coroutine.
 */
package co.evterix.solnolio.viewmodel

import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import retrofit2.HttpException

class SmartTrackStartBlock(
        private val responseBuilder: ResponseBuilder,
        private val baseViewModel: BaseViewModel,
        private val viewModel: SolnolioViewModel,
        private val longitude: Double,
        private val latitude: Double
    ) {

        //执行请求
        suspend operator fun invoke() {
            // With no request block set, nothing runs and neither callback fires.
            val block = responseBuilder.requestBlock ?: return
            try {
                // This unchecked cast assumes the block returns a PriradexResponse; any other type
                // throws a ClassCastException, which the catch below turns into a failure.
                val response = block() as PriradexResponse<Any>
                if (response.isSuccessful) {
                    responseBuilder.successBlock?.invoke(response.data)
                } else {
                    // The throwable stays on the response object; only ret and msg are carried
                    // into the ExceptionInfo below.
                    response.setThrowable(
                        MyException.getException(
                            ServiceException(
                                -1,
                                response.ret,
                                response.msg
                            )
                        )
                    )
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // The fallback runs only when this call yields null, such as when no error
                    // block is set.
                    responseBuilder.errorBlock?.invoke(exceptionInfo)
                        ?: run { baseViewModel.error.value = exceptionInfo }
                }
            } catch (e: Exception) {
                // This catches exceptions from the block, from the cast, and from the success or
                // error callbacks themselves.
                handleFailure(e)
            }
        }

        private fun handleFailure(e: Exception) {
            val priraDexResponse = PriradexResponse<Any>()
            // An HTTP failure records its status code as ret, so a 404 gives "404". Every other
            // exception gets "-2".
            if (e is HttpException) {
                priraDexResponse.setThrowable(MyException.getException(ServerErrorException(e.code())))
                priraDexResponse.ret = e.code().toString()
            } else {
                priraDexResponse.setThrowable(MyException.getException(e))
                priraDexResponse.ret = "-2"
            }

            val exceptionInfo = ExceptionInfo(priraDexResponse.ret, priraDexResponse.msg)
            responseBuilder.errorBlock?.invoke(exceptionInfo)
                ?: run { baseViewModel.error.value = exceptionInfo }

        }
    }
