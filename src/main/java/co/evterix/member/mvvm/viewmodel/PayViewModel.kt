/*
 * Loads two adverts and runs the pre-pay order and order status requests through PayRepository,
 * publishing results in LiveData. Every public method launches in viewModelScope, so its work
 * stops when the view model is cleared. The two order methods put request, success and error
 * lambdas into a ResponseBuilder and then run them inline. A successful response goes to the
 * success lambda. A failed response or a thrown exception becomes an ExceptionInfo for the error
 * lambda, and the shared error LiveData gets it only when that lambda's result is null. Advert
 * failures go straight to error with code "-1".
 */
package co.evterix.member.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.member.bean.OrderStatus
import co.evterix.member.bean.VipPayOrder
import co.evterix.member.mvvm.repository.PayRepository
import kotlinx.coroutines.launch
import retrofit2.HttpException

class PayViewModel : BaseViewModel() {

    /**
     * Built on first access, so one repository serves every call for the view model's lifetime.
     */
    private val payRepository: PayRepository by lazy {
        PayRepository()
    }

    /**
     * Each order request ends in a Success or Error value here, so observers can tell the outcome
     * apart without reading the shared error LiveData.
     */
    val prePayResult = MutableLiveData<Result2<VipPayOrder>>()
    val orderStatus = MutableLiveData<Result2<OrderStatus>>()
    val backDialogAdvertLiveData = MutableLiveData<PublicAdvert>()
    val joinSuccessAdvertLiveData = MutableLiveData<PublicAdvert>()

    /**
     * 加载支付成功广告
     */
    fun getJoinSuccessAdvert() {
        viewModelScope.launch {
            try {
                joinSuccessAdvertLiveData.value = payRepository.getPaysuccessAdvert()
            } catch (e: Exception) {
                // When the caught exception wraps another, the inner cause is what gets mapped by
                // MyException, so its message is the one reported.
                var throwable: Throwable = e
                e.cause?.let {
                    throwable = it
                }
                val myException = MyException.getException(throwable)
                // A mapped exception with a null message still yields ExceptionInfo("-1",
                // "UnKnown"), so observers never get a null value for an advert failure.
                error.value = myException.message?.let { ExceptionInfo("-1", it) }
                    ?: ExceptionInfo("-1", "UnKnown")
            }
        }
    }

    /**
     * 加载返回弹框广告
     */
    fun getBackDialogAdvert() {
        viewModelScope.launch {
            try {
                backDialogAdvertLiveData.value = payRepository.getBackDialogAdvert()
            } catch (e: Exception) {
                var throwable: Throwable = e
                e.cause?.let {
                    throwable = it
                }
                val myException = MyException.getException(throwable)
                error.value = myException.message?.let { ExceptionInfo("-1", it) }
                    ?: ExceptionInfo("-1", "UnKnown")
            }
        }
    }

    /**
     * 预创建订单
     */
    fun doPrePay(
        goodsId: String, payPlatform: Int, verifyCode: String,
        price: Long, toUid: String, cardId: String, giveWords: String
    ) {
        // The lambdas are only stored here; nothing runs until the coroutine below reads them
        // back.
        val responseBuilder: ResponseBuilder<VipPayOrder> = ResponseBuilder<VipPayOrder>().apply {
            setRequestBlock {
                payRepository.submitVipPayOrder(
                    goodsId, payPlatform, verifyCode,
                    price, toUid, cardId, giveWords
                )
            }
            setSuccessBlock { orderId -> prePayResult.value = Result2.Success(orderId) }
            setErrorBlock { ex -> prePayResult.value = Result2.Error(ex) }
        }
        viewModelScope.launch {
            // A missing request lambda ends the coroutine silently, with no success or error
            // reported; the apply block above always sets it.
            val request = responseBuilder.requestBlock ?: return@launch
            try {
                val result = request()
                // A response that arrives but is marked unsuccessful is handled here, separately
                // from transport failures caught below.
                if (result.isSuccessful) {
                    (responseBuilder.successBlock as ((Any?) -> Unit)?)?.invoke(result.data)
                } else {
                    // The mapped throwable is stored on the response, but only ret and msg are
                    // carried into the ExceptionInfo.
                    result.throwable = MyException.getException(
                        ServiceException(-1, result.ret, result.msg)
                    )
                    val exceptionInfo = ExceptionInfo(result.ret, result.msg)
                    // The error lambda set above ends in an assignment, so invoke returns Unit
                    // rather than null and error is not updated for this call; error is reached
                    // only when no error lambda is set.
                    if (responseBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                        // 未拦截则继续向上传递
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                // The failure is mapped through a fresh response so both paths build ExceptionInfo
                // the same way; msg is whatever a new PriradexResponse holds, since only ret and
                // throwable are set here.
                val result = PriradexResponse<VipPayOrder>()
                // An HTTP failure reports its status code as ret, e.g. a 404 becomes "404"; any
                // other exception uses "-2".
                if(e is HttpException) {
                    result.throwable = MyException.getException(ServerErrorException(e.code()))
                    result.ret = e.code().toString()
                } else {
                    result.throwable = MyException.getException(e)
                    result.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(result.ret, result.msg)
                if (responseBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                    // 未拦截则继续向上传递
                    error.value = exceptionInfo
                }
            }
        }
    }

    /**
     * 查询订单状态
     */
    fun checkOrderStatus(orderId: String) {
        // Same flow as doPrePay, with results going to orderStatus, so a caller can poll an order
        // id by calling this repeatedly.
        val responseBuilder: ResponseBuilder<OrderStatus> = ResponseBuilder<OrderStatus>().apply {
            setRequestBlock { payRepository.queryOrderStatus(orderId) }
            setSuccessBlock { status -> orderStatus.value = Result2.Success(status) }
            setErrorBlock { ex -> orderStatus.value = Result2.Error(ex) }
        }
        // Each call starts its own coroutine; overlapping calls can finish out of order, and the
        // last to finish sets orderStatus.
        viewModelScope.launch {
            val request = responseBuilder.requestBlock ?: return@launch
            try {
                val result = request()
                if (result.isSuccessful) {
                    (responseBuilder.successBlock as ((Any?) -> Unit)?)?.invoke(result.data)
                } else {
                    result.throwable = MyException.getException(
                        ServiceException(-1, result.ret, result.msg)
                    )
                    val exceptionInfo = ExceptionInfo(result.ret, result.msg)
                    if (responseBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                        // 未拦截则继续向上传递
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                val result = PriradexResponse<OrderStatus>()
                // Mirrors doPrePay: HTTP status code as ret, otherwise "-2", with msg taken from a
                // new PriradexResponse.
                if(e is HttpException) {
                    result.throwable = MyException.getException(ServerErrorException(e.code()))
                    result.ret = e.code().toString()
                } else {
                    result.throwable = MyException.getException(e)
                    result.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(result.ret, result.msg)
                if (responseBuilder.errorBlock?.invoke(exceptionInfo) == null) {
                    // 未拦截则继续向上传递
                    error.value = exceptionInfo
                }
            }
        }
    }
}
