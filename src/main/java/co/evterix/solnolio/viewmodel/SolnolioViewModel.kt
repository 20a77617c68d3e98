/*
 * Wraps each repository call in a builder of request, success and error blocks, launches it in
 * viewModelScope and publishes the outcome to a LiveData field or to the shared error LiveData
 * from BaseViewModel. Every method except getFeedList receives a wrapped response. When
 * isSuccessful is true, its data goes to the success block. Otherwise the server's ret and msg
 * become an ExceptionInfo. A thrown exception becomes an ExceptionInfo whose ret is the HTTP
 * status text or "-2". An error goes to the builder's error block when the safe call yields a
 * result, and otherwise to error. Calls need no order, but repeated calls run concurrently, and
 * whichever request finishes last writes the LiveData.
 */
package co.evterix.solnolio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.RequestBuilder2
import app.net.result.ResponseBuilder
import app.net.result.ExceptionInfo
import app.net.result.Result2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.RequestType
import co.evterix.app.domain.Feed
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.solnolio.bean.MonthCheckInListBean
import co.evterix.solnolio.bean.NearSmartTrack
import co.evterix.solnolio.bean.SmartTrackActivity
import co.evterix.solnolio.bean.SmartTrackResult
import co.evterix.solnolio.repository.SolnolioRepository
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Extends BaseViewModel, whose error LiveData is the fallback target for every failure that a
 * builder's error block does not take.
 */
class SolnolioViewModel : BaseViewModel() {

    // ######################################## live data ########################################

    val monthCheckInResult = MutableLiveData<MonthCheckInListBean>()

    /**
     * 动态列表
     */
    val feedListResult = MutableLiveData<Result2<List<Feed>>>()

    /**
     * get popup window result
     */
    val popupWindowResult: MutableLiveData<Result2<SmartTrackActivity>> by lazy {
        // Created on first access by getPopupWindow's success block or by an observer. It receives
        // a value only on success.
        MutableLiveData<Result2<SmartTrackActivity>>()
    }

    /**
     * get smart activity result
     */
    private val smartTrackActivityResult: MutableLiveData<Result2<SmartTrackActivity>> by lazy {
        // Private holder. Callers reach it only through the object that getSmartActivity returns,
        // so every call to that method hands back this same instance.
        MutableLiveData<Result2<SmartTrackActivity>>()
    }

    /**
     * smart track start
     */
    val smartTrackResult: MutableLiveData<Result2<NearSmartTrack>> by lazy {
        // Written only by smartTrackStart on success. Its empty error block leaves this holder
        // unchanged on failure.
        MutableLiveData<Result2<NearSmartTrack>>()
    }

    private val pushRunDataResult: MutableLiveData<Result2<SmartTrackResult>> by lazy {
        MutableLiveData<Result2<SmartTrackResult>>()
    }

    private val finishRunResult: MutableLiveData<Result2<SmartTrackResult>> by lazy {
        MutableLiveData<Result2<SmartTrackResult>>()
    }

    // ######################################## repository ########################################

    private val solnolioRepository: SolnolioRepository by lazy { SolnolioRepository() }

    // ######################################## 网络请求 ########################################
    fun getRanks(domainid: String) {
        // No error block is set here, so every failure falls through to the shared error LiveData.
        // monthCheckInResult receives the bare bean, not a Result2, and keeps its previous value
        // when a request fails.
        val builder = ResponseBuilder<MonthCheckInListBean>()
            .setRequestBlock { solnolioRepository.getMonthCheckInList(domainid) }
            .setSuccessBlock { monthCheckInResult.value = it }

        // viewModelScope uses the main dispatcher, so the .value assignments below run on the main
        // thread. The request is cancelled when the ViewModel is cleared.
        viewModelScope.launch() {
            // Ends the coroutine without a request if no request block was set. The builder above
            // always sets one.
            val requestBlock = builder.requestBlock ?: return@launch
            try {
                val response = requestBlock()
                if (response.isSuccessful) {
                    // If a successful response carries null data, the !! throws a
                    // NullPointerException inside the try. The catch below then reports it with
                    // ret "-2", like any non-HTTP exception.
                    builder.successBlock?.invoke(response.data!!)
                } else {
                    // This branch covers a response that arrived but was not successful. The
                    // server's own ret and msg are copied unchanged into the ExceptionInfo below.
                    response.throwable = MyException.getException(
                        ServiceException(
                            -1,
                            response.ret,
                            response.msg
                        )
                    )
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // 尝试让外界处理此错误
                    val result = builder.errorBlock?.invoke(exceptionInfo)
                    // The safe call yields null when no error block was set. In that case the
                    // failure is published to the shared error LiveData instead.
                    if (result == null) {
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                val response = PriradexResponse<MonthCheckInListBean>()
                // An HTTP failure is an HttpException from Retrofit. Its status code becomes the
                // ret text, so a 500 is reported as "500".
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                // The PriradexResponse built here is fresh, so msg keeps its default; only ret
                // carries the failure: the HTTP status as text (e.g. 404 becomes "404"), or "-2"
                // for any other exception.
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // 尝试让外界处理此错误
                val result = builder.errorBlock?.invoke(exceptionInfo)
                if (result == null) {
                    error.value = exceptionInfo
                }
            }
        }
    }




    /**
     * Starts the request and returns smartTrackActivityResult at once, before the request
     * completes. Observers get the value later. The empty error block means a failure never writes
     * to this LiveData.
     */
    fun getSmartActivity(domainid: String): MutableLiveData<Result2<SmartTrackActivity>> {

        val builder = ResponseBuilder<SmartTrackActivity>()
            .setRequestBlock { solnolioRepository.getSmartTrack(domainid) }
            .setSuccessBlock {
                // Success is wrapped in Result2.Success, unlike getRanks, which publishes the bare
                // bean.
                smartTrackActivityResult.value = Result2.Success(it)
            }
            .setErrorBlock { }

        viewModelScope.launch {
            val requestBlock = builder.requestBlock ?: return@launch
            try {
                val response = requestBlock()
                if (response.isSuccessful) {
                    builder.successBlock?.invoke(response.data!!)
                } else {
                    response.throwable = MyException.getException(
                        ServiceException(
                            -1,
                            response.ret,
                            response.msg
                        )
                    )
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // 尝试让外界处理此错误
                    val result = builder.errorBlock?.invoke(exceptionInfo)
                    if (result == null) {
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                val response = PriradexResponse<SmartTrackActivity>()
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // 尝试让外界处理此错误
                val result = builder.errorBlock?.invoke(exceptionInfo)
                if (result == null) {
                    error.value = exceptionInfo
                }
            }
        }
        // The same instance is returned on every call. Each call adds another request whose
        // success overwrites the earlier value.
        return smartTrackActivityResult
    }


    /**
     * Requests one page of 10 feeds after the cursor lastfid. requestType is echoed into both
     * Success and Error, so an observer can tell which request produced a result.
     */
    fun getFeedList(solnoLioId: String, lastfid: Long, requestType: RequestType) {
       val builder = RequestBuilder2<List<Feed>>()
            .setRequestBlock {solnolioRepository.getRundoaminFeedList(solnoLioId, 10, lastfid)}
            .setSuccessBlock {
                // Any list, including an empty one, is published as a Success.
                feedListResult.value = Result2.Success(it,requestType)
            }
            .setErrorBlock { feedListResult.value = Result2.Error(it, requestType) }

        // Unlike the other methods, this one uses RequestBuilder2: the repository answers the feeds
        // themselves, so only exceptions reach the error block.
        viewModelScope.launch(){
            val requestBlock = builder.requestBlock ?: return@launch
            try {
                val response = requestBlock()
                // The request block yields the list directly, so there is no isSuccessful or ret
                // check. Only a thrown exception takes the error path.
                builder.successBlock?.invoke(response)
            } catch (e: Exception) {
                val response = PriradexResponse<List<Feed>>()
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                // The ret is the HTTP status text or "-2", as in the other methods.
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // The error block set above publishes a Result2.Error carrying this ExceptionInfo
                // and requestType to feedListResult.
                val result = builder.errorBlock?.invoke(exceptionInfo)
                if (result == null) {
                    error.value = exceptionInfo
                }
            }
        }
    }

    /**
     * Asks the repository for a smart track near the given city code and coordinates. Success goes
     * to popupWindowResult. The empty error block leaves that LiveData unchanged on failure.
     */
    fun getPopupWindow(cityCode: String, longitude: Double, latitude: Double) {

        val builder = ResponseBuilder<SmartTrackActivity>()
            .setRequestBlock { solnolioRepository.getSmartTrackNearby(cityCode, longitude, latitude) }
            .setSuccessBlock { popupWindowResult.value = Result2.Success(it) }
            .setErrorBlock { }

        viewModelScope.launch {
            val requestBlock = builder.requestBlock ?: return@launch
            try {
                val response = requestBlock()
                if (response.isSuccessful) {
                    // A null data field on a successful response is reported through the catch
                    // below with ret "-2".
                    builder.successBlock?.invoke(response.data!!)
                } else {
                    response.throwable = MyException.getException(
                        ServiceException(
                            -1,
                            response.ret,
                            response.msg
                        )
                    )
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // 尝试让外界处理此错误
                    val result = builder.errorBlock?.invoke(exceptionInfo)
                    if (result == null) {
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                val response = PriradexResponse<SmartTrackActivity>()
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // 尝试让外界处理此错误
                val result = builder.errorBlock?.invoke(exceptionInfo)
                if (result == null) {
                    error.value = exceptionInfo
                }
            }
        }
    }

    /**
     * Same flow as getPopupWindow, but queried by coordinates alone. The result is published as
     * Result2.Success to smartTrackResult.
     */
    fun smartTrackStart(longitude: Double, latitude: Double) {

        val builder = ResponseBuilder<co.evterix.solnolio.bean.NearSmartTrack>()
            .setRequestBlock { solnolioRepository.getNearSmartTrack(longitude, latitude) }
            .setSuccessBlock { smartTrackResult.value = Result2.Success(it) }
            .setErrorBlock { }

        viewModelScope.launch {
            val requestBlock = builder.requestBlock ?: return@launch
            try {
                val response = requestBlock()
                if (response.isSuccessful) {
                    // Null data here also falls through to the catch and is reported with ret
                    // "-2".
                    builder.successBlock?.invoke(response.data!!)
                } else {
                    response.throwable = MyException.getException(
                        ServiceException(
                            -1,
                            response.ret,
                            response.msg
                        )
                    )
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // 尝试让外界处理此错误
                    val result = builder.errorBlock?.invoke(exceptionInfo)
                    if (result == null) {
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                val response = PriradexResponse<NearSmartTrack>()
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // 尝试让外界处理此错误
                val result = builder.errorBlock?.invoke(exceptionInfo)
                if (result == null) {
                    error.value = exceptionInfo
                }
            }
        }

    }

    /**
     * Every run metric is passed as a String unchanged to submitSolnolioData. This method does no
     * parsing or validation.
     */
    fun pushRunData(
        teamid: String,
        distance: String,
        runtime: String,
        altitude: String,
        pace: String,
        calorie: String,
        heartrate: String
    ) {
        // The success block ignores the returned data. The error block forwards the ExceptionInfo
        // to the shared error LiveData itself, so both failure paths below reach error through
        // that block.
        val builder = ResponseBuilder<String>()
            .setRequestBlock {
                solnolioRepository.submitSolnolioData(
                    teamid,
                    distance,
                    runtime,
                    altitude, pace, calorie, heartrate
                )
            }
            .setSuccessBlock { }
            .setErrorBlock { error.value = it }

        viewModelScope.launch {
            val requestBlock = builder.requestBlock ?: return@launch
            try {
                val response = requestBlock()
                if (response.isSuccessful) {
                    // A successful response with null data throws here. The catch then sends ret
                    // "-2" to error through the error block.
                    builder.successBlock?.invoke(response.data!!)
                } else {
                    response.throwable = MyException.getException(
                        ServiceException(
                            -1,
                            response.ret,
                            response.msg
                        )
                    )
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // 尝试让外界处理此错误
                    val result = builder.errorBlock?.invoke(exceptionInfo)
                    if (result == null) {
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                // Only ret and msg are read from this fresh response, so its type argument does
                // not change the ExceptionInfo that is produced.
                val response = PriradexResponse<SmartTrackResult>()
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // 尝试让外界处理此错误
                val result = builder.errorBlock?.invoke(exceptionInfo)
                if (result == null) {
                    error.value = exceptionInfo
                }
            }
        }
    }




    /**
     * Sends trackid and list to checkSolnolioInfo. Both blocks are empty, so neither outcome is
     * written to any LiveData of this class by the blocks.
     */
    fun finishRun(trackid: String, list: String) {
        val builder = ResponseBuilder<String>()
            .setRequestBlock { solnolioRepository.checkSolnolioInfo(trackid, list) }
            .setSuccessBlock {  }
            .setErrorBlock { }

        viewModelScope.launch {
            val requestBlock = builder.requestBlock ?: return@launch
            try {
                val response = requestBlock()
                if (response.isSuccessful) {
                    // Null String data on success throws here and is turned into ret "-2" by the
                    // catch below.
                    builder.successBlock?.invoke(response.data!!)
                } else {
                    response.throwable = MyException.getException(
                        ServiceException(
                            -1,
                            response.ret,
                            response.msg
                        )
                    )
                    val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                    // 尝试让外界处理此错误
                    val result = builder.errorBlock?.invoke(exceptionInfo)
                    if (result == null) {
                        error.value = exceptionInfo
                    }
                }
            } catch (e: Exception) {
                // Only ret and msg are taken from this fresh response. Its msg keeps its default
                // value, so ret alone carries the failure.
                val response = PriradexResponse<String>()
                if (e is HttpException) {
                    response.throwable = MyException.getException(ServerErrorException(e.code()))
                    response.ret = e.code().toString()
                } else {
                    response.throwable = MyException.getException(e)
                    response.ret = "-2"
                }
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                // 尝试让外界处理此错误
                val result = builder.errorBlock?.invoke(exceptionInfo)
                // A null result from the safe call publishes the failure to error. A result from
                // the empty error block drops the failure here.
                if (result == null) {
                    error.value = exceptionInfo
                }
            }
        }

    }
}
