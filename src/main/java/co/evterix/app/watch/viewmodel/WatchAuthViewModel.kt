/*
 * Binds and unbinds watch data authorization through a remote API and publishes each outcome to
 * its own LiveData. Each public method builds a ResponseBuilder holding a request, a success
 * handler and an error handler, then runs it in viewModelScope. A successful response goes to the
 * success handler. A server-reported failure or a thrown exception is turned into an ExceptionInfo
 * and passed to the error handler. The error LiveData inherited from BaseViewModel is used only
 * when the error handler produces no result.
 */
package co.evterix.app.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiFactory
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import app.net.api2.OpenAuthApi as WatchAuthApi
import co.evterix.base.coroutine.base.BaseViewModel
import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import app.net.result.Result2
import kotlinx.coroutines.launch
import retrofit2.HttpException

class WatchAuthViewModel : BaseViewModel() {

    /**
     * The API proxy is built by ApiFactory on first access and then reused by both requests.
     */
    private val watchAuthApi by lazy {
        ApiFactory.createForPhase(WatchAuthApi::class.java)
    }

    /**
     * Bind and unbind outcomes are kept apart; each call posts either Success with the response
     * data or Error with an ExceptionInfo.
     */
    val jtourBindResult by lazy { MutableLiveData<Result2<String>>() }
    val jtourUnBindResult by lazy { MutableLiveData<Result2<String>>() }

     /**
      * The request runs in viewModelScope, so it is cancelled when the view model is cleared; its
      * outcome lands in jtourUnBindResult.
      */
     fun unBindJtour() {
        val response = ResponseBuilder<String>().apply {
            requestBlock = {
                watchAuthApi.unbindAuthorization() as PriradexResponse<String>
            }

            successBlock = {
                jtourUnBindResult.value = Result2.Success(it)
            }

            errorBlock = { error ->
                jtourUnBindResult.value = Result2.Error(error)
            }
        }

        viewModelScope.launch {
            response.apply {
                // If no request block is set, the coroutine ends without posting anything; inside
                // run, this is the request lambda, so this() performs the call.
                requestBlock?.run {
                    try {
                        val responseResult = this()

                        if (responseResult.isSuccessful) {
                            (successBlock as ((Any?) -> Unit)?)?.invoke(responseResult.data)
                            // Leaving the coroutine here keeps the success path out of the error
                            // handling below.
                            return@launch
                        }

                        // 将 error 转为 ServiceException 统一处理
                        responseResult.throwable = MyException.getException(
                            ServiceException(
                                -1,
                                responseResult.ret,
                                responseResult.msg
                            )
                        )

                        // A failure the server reports keeps the server's own ret and msg, so
                        // observers see its code rather than a local one.
                        val error = ExceptionInfo(responseResult.ret, responseResult.msg)
                        // A set handler gives a non-null result unless it returns null; the
                        // handler above ends in an assignment and so yields Unit, which means the
                        // base error LiveData is skipped here.
                        val isInterrupted = errorBlock?.invoke(error) != null
                        if (!isInterrupted) {
                            this@WatchAuthViewModel.error.value = error
                        }
                    } catch (e: Exception) {
                        val localResponse = PriradexResponse<String>()

                        // 将 httpException 转为 ServerErrorException
                        if (e is HttpException) {
                            // HTTP failures report the status code as ret, so a 404 becomes "404";
                            // any other exception, such as a network error, is marked "-2".
                            localResponse.throwable =
                                MyException.getException(ServerErrorException(e.code()))
                            localResponse.ret = e.code().toString()
                        } else {
                            localResponse.throwable = MyException.getException(e)
                            localResponse.ret = "-2"
                        }

                        // The msg comes from the freshly created local response, not from the
                        // caught exception.
                        val error = ExceptionInfo(localResponse.ret, localResponse.msg)
                        val isInterrupted = errorBlock?.invoke(error) != null
                        if (!isInterrupted) this@WatchAuthViewModel.error.value = error
                    }
                }
            }
        }
    }

    /**
     * 手表数据授权绑定
     */
     fun bindJtour(token: String?, openId: String?, refreshToken: String?, expiresIn: String?) {
         // Follows the same flow as unBindJtour; the four credential values, any of which may be
         // null, are passed unchanged to bindAuthorization, and the outcome goes to
         // jtourBindResult.
         val response = ResponseBuilder<String>().apply {
             requestBlock = {
                 watchAuthApi.bindAuthorization(token, openId, refreshToken, expiresIn) as PriradexResponse<String>
             }

             successBlock = {
                 jtourBindResult.value = Result2.Success(it)
             }

             errorBlock = { error ->
                 jtourBindResult.value = Result2.Error(error)
             }
         }

         viewModelScope.launch {
             response.apply {
                 requestBlock?.run {
                     try {
                         val responseResult = this()

                         if (responseResult.isSuccessful) {
                             (successBlock as ((Any?) -> Unit)?)?.invoke(responseResult.data)
                             return@launch
                         }

                         // 将 error 转为 ServiceException 统一处理
                         responseResult.throwable = MyException.getException(
                             ServiceException(
                                 -1,
                                 responseResult.ret,
                                 responseResult.msg
                             )
                         )

                         // The server's ret and msg become the ExceptionInfo that jtourBindResult
                         // observers receive.
                         val error = ExceptionInfo(responseResult.ret, responseResult.msg)
                         val isInterrupted = errorBlock?.invoke(error) != null
                         if (!isInterrupted) {
                             this@WatchAuthViewModel.error.value = error
                         }
                     } catch (e: Exception) {
                         val localResponse = PriradexResponse<String>()

                         // 将 httpException 转为 ServerErrorException
                         if (e is HttpException) {
                             localResponse.throwable =
                                 MyException.getException(ServerErrorException(e.code()))
                             // For example, an HTTP 401 gives ret "401"; non-HTTP exceptions fall
                             // to the "-2" branch below.
                             localResponse.ret = e.code().toString()
                         } else {
                             localResponse.throwable = MyException.getException(e)
                             localResponse.ret = "-2"
                         }

                         val error = ExceptionInfo(localResponse.ret, localResponse.msg)
                         val isInterrupted = errorBlock?.invoke(error) != null
                         // This fallback runs only when the error handler produces no result,
                         // which the handler set above never does.
                         if (!isInterrupted) this@WatchAuthViewModel.error.value = error
                     }
                 }
             }
         }
    }
}
