/*
 * Base ViewModel that runs work in viewModelScope and reports failures through the error LiveData.
 * Each builder-based launcher first runs the caller's block to fill a ResponseBuilder or
 * RequestBuilder2. It then starts a coroutine that passes the builder to one of the handler
 * functions. Each handler calls errorBlock on failure, or sets error when no errorBlock was given.
 * The block runs before launch, so all builder setup must happen inside it.
 */
package co.evterix.base.coroutine.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import app.net.result.ResponseBuilder
import co.evterix.app.exception.MyException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), LifecycleObserver {

    val error: MutableLiveData<ExceptionInfo> = MutableLiveData<ExceptionInfo>()

    fun launchMain(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            // The cause is preferred over the wrapper. The result always carries ret "-1", with
            // message "UnKnown" when MyException yields no message.
            error.value = MyException.getException(e.cause ?: e).message?.let {
                ExceptionInfo("-1", it)
            } ?: ExceptionInfo("-1", "UnKnown")
        }
    }

    fun <T : Any> launchMainPriradex(block: ResponseBuilder<T>.() -> Unit) {
        ResponseBuilder<T>().run {
            // Runs synchronously on the caller's thread before the coroutine exists, so it should
            // only configure the builder.
            block()
            viewModelScope.launch {
                handlePriradexResponse(this@run, this@BaseViewModel)
            }
        }
    }

    fun <T : Any> launchMainOther(block: RequestBuilder2<T>.() -> Unit) {
        RequestBuilder2<T>().run {
            block()
            viewModelScope.launch {
                // handleAnyResponse hands the whole response object to successBlock, not an
                // unwrapped data field.
                handleAnyResponse(this@run, this@BaseViewModel)
            }
        }
    }

    fun <T : Any> loadData(block: ResponseBuilder<T>.() -> Unit) {
        ResponseBuilder<T>().run {
            block()
            viewModelScope.launch {
                // handleSimpleResponse has no catch, so an exception from the request is not
                // turned into ExceptionInfo.
                handleSimpleResponse(this@run, this@BaseViewModel)
            }
        }
    }

    /**
     * Plain launch, so exceptions from block are not routed into error.
     */
    fun loadData(block: suspend () -> Unit) = viewModelScope.launch {
        block()
    }
}
