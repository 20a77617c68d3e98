/*
 * Runs five track-related network requests on the view-model coroutine scope and publishes each
 * outcome to its own LiveData, as Result2.Success with the payload or Result2.Error with an
 * ExceptionInfo. Every loader builds a ResponseBuilder and registers three blocks: a request block
 * that calls the shared TrackRepository, and success and error blocks that write to the matching
 * LiveData. It then launches a coroutine that runs the request and routes the response. A response
 * reporting isSuccessful goes to the success block, while an unsuccessful response becomes an
 * ExceptionInfo built from its ret and msg. A thrown exception becomes an ExceptionInfo whose ret
 * is the HTTP status code, or "-2" for anything else. Screens observe results through the getters,
 * and each finished call replaces the previous value of its LiveData.
 */
package co.evterix.track.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.track.bean.TrackDetail
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.TrackRankResult
import co.evterix.track.bean.VirtualTrackData
import co.evterix.track.bean.history.TrackRecordShare
import co.evterix.track.mvvm.repository.TrackRepository
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Besides the five LiveData fields the class holds no request state, so loaders can be called
 * repeatedly; when two calls of the same loader overlap, whichever coroutine finishes last leaves
 * its result in the LiveData.
 */
class TrackViewModel : BaseViewModel() {
    /**
     * Built on first access, which happens inside a launched coroutine when a request block runs,
     * and then shared by all five loaders; Kotlin's default lazy is synchronized, so concurrent
     * first requests still get a single instance.
     */
    private val trackRepository by lazy {
        TrackRepository()
    }

    /**
     * Filled only by getTrackDetail; a no-argument MutableLiveData holds null and notifies no
     * observer until the first request finishes.
     */
    private val trackDetailResult = MutableLiveData<Result2<TrackDetail>>()
    /**
     * Filled only by getLevelTrackInfo, which is keyed by a level id rather than a track id.
     */
    private val levelResult = MutableLiveData<Result2<TrackLevel>>()
    /**
     * Filled only by getTrackRanks, with either the ranking payload or the error for the last
     * finished call.
     */
    private val rankResult = MutableLiveData<Result2<TrackRankResult>>()
    private val virtualTrackResult = MutableLiveData<Result2<VirtualTrackData>>()
    private val recordShareResult = MutableLiveData<Result2<TrackRecordShare>>()

    /**
     * Returns the mutable instance itself, so observers could also assign to it; the loaders write
     * through these getters from their success and error blocks.
     */
    fun getLevelResult(): MutableLiveData<Result2<TrackLevel>> {
        return levelResult
    }

    fun getRankResult(): MutableLiveData<Result2<TrackRankResult>> {
        return rankResult
    }

    fun getRecordShareResult(): MutableLiveData<Result2<TrackRecordShare>> {
        return recordShareResult
    }

    fun getVirtualTrackResult(): MutableLiveData<Result2<VirtualTrackData>> {
        return virtualTrackResult
    }

    fun getTrackDetailResult(): MutableLiveData<Result2<TrackDetail>> {
        return trackDetailResult
    }

    /**
     * 加载跑步轨迹详情
     */
    fun getTrackDetail(trackId: Int) {
        //创建 Response builder
        ResponseBuilder<TrackDetail>().apply {
            //定义 请求 方式
            setRequestBlock {
                // Executed later, when the coroutine below invokes requestBlock, not at
                // registration; the value it returns must offer isSuccessful, data, ret, msg and a
                // writable throwable, all used below.
                trackRepository.getTrackDetail(trackId)
            }
            //定义 请求成功的 处理
            setSuccessBlock { result ->
                getTrackDetailResult().value = Result2.Success(result)
            }

            //定义 请求失败的 处理
            setErrorBlock { exceptionInfo ->
                getTrackDetailResult().value = Result2.Error(exceptionInfo)
            }
        }.apply {
            // async 异步 async 有返回， launch 异步无返回
            viewModelScope.launch {
                // Had no request block been registered, the let would skip everything and nothing
                // would be published; this loader always registers one just above.
                requestBlock?.let { requestBlock ->
                    try {
                        //async 请求
                        val response = requestBlock()
                        //判断是否成功，true 请求成功
                        if (response.isSuccessful) {
                            // response.data is passed straight to the success block; an
                            // isSuccessful response with no data fails here and is reported below
                            // as a local failure.
                            successBlock?.invoke(response.data!!)
                        } else {
                            // The server's ret and msg are wrapped in a ServiceException with code
                            // -1 and passed through MyException.getException; the ExceptionInfo
                            // below uses ret and msg alone.
                            response.throwable = MyException.getException(
                                ServiceException(-1, response.ret, response.msg)
                            )
                            // Example: a reply with isSuccessful false, ret "5" and msg "no such
                            // track" yields ExceptionInfo("5", "no such track"), and the error
                            // block stores Result2.Error of it in trackDetailResult; the
                            // view-model's shared error LiveData is used only when errorBlock is
                            // null.
                            val error = ExceptionInfo(response.ret, response.msg)
                            //如果不为空，则触发 errorBlock
                            errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                        }
                    } catch (e: Exception) {
                        //封装请求错误
                        val response = PriradexResponse<TrackDetail>()
                        // HttpException is Retrofit's exception for an HTTP response outside the
                        // 2xx range, so this branch covers transport-level status failures rather
                        // than server-reported ones.
                        if (e is HttpException) {
                            response.throwable =
                                MyException.getException(ServerErrorException(e.code()))
                            // Example: an HTTP 503 produces ret "503"; the concatenation with an
                            // empty string turns the Int status into the String that ret holds.
                            response.ret = "" + e.code()
                        } else {
                            response.throwable = MyException.getException(e)
                            // Any non-HTTP exception, such as a timeout, parse error or lost
                            // connection, is reported with ret "-2". This response is freshly
                            // built and msg is never set on it, so the ExceptionInfo gets whatever
                            // default msg PriradexResponse has.
                            response.ret = "-2"

                        }
                        // Observers tell failure kinds apart only by ret: the server's own ret for
                        // a reported failure, the HTTP status for a Retrofit HTTP error, and "-2"
                        // for every other exception.
                        val error = ExceptionInfo(response.ret, response.msg)
                        //可能是超时之类的请求错误
                        errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                    }
                }
            }
        }
    }

    /**
     * 加载跑步轨迹排名
     */
    fun getTrackRanks(trackId: Int) {
        //创建 Response builder
        ResponseBuilder<TrackRankResult>().apply {
            //定义 请求 方式
            setRequestBlock {
                // Same flow as getTrackDetail step for step; only the payload type and the target
                // LiveData, rankResult, differ.
                trackRepository.getTrackRank(trackId)
            }
            //定义 请求成功的 处理
            setSuccessBlock { result ->
                getRankResult().value = Result2.Success(result)
            }

            //定义 请求失败的 处理
            setErrorBlock { exceptionInfo ->
                getRankResult().value = Result2.Error(exceptionInfo)
            }
        }.apply {
            // async 异步 async 有返回， launch 异步无返回
            viewModelScope.launch {
                requestBlock?.let { requestBlock ->
                    try {
                        //async 请求
                        val response = requestBlock()
                        //判断是否成功，true 请求成功
                        if (response.isSuccessful) {
                            // If the server reports success but data is null, the
                            // NullPointerException thrown here lands in the catch below, and
                            // rankResult receives an error with ret "-2".
                            successBlock?.invoke(response.data!!)
                        } else {
                            response.throwable = MyException.getException(
                                ServiceException(-1, response.ret, response.msg)
                            )
                            // An unsuccessful ranking reply ends up as Result2.Error in
                            // rankResult, carrying the server's ret and msg unchanged.
                            val error = ExceptionInfo(response.ret, response.msg)
                            //如果不为空，则触发 errorBlock
                            errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                        }
                    } catch (e: Exception) {
                        //封装请求错误
                        val response = PriradexResponse<TrackRankResult>()
                        if (e is HttpException) {
                            response.throwable =
                                MyException.getException(ServerErrorException(e.code()))
                            // Example: a 401 from the ranking endpoint becomes ret "401" in the
                            // ExceptionInfo delivered to rankResult.
                            response.ret = "" + e.code()
                        } else {
                            response.throwable = MyException.getException(e)
                            response.ret = "-2"

                        }
                        // A timeout or parse failure reaches here with ret "-2" and is stored in
                        // rankResult like any other error.
                        val error = ExceptionInfo(response.ret, response.msg)
                        //可能是超时之类的请求错误
                        errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                    }
                }
            }
        }
    }

    /**
     * 加载跑步轨迹 虚拟人
     */
    fun getVirtualTrackData(trackId: Int) {
        //创建 Response builder
        ResponseBuilder<VirtualTrackData>().apply {
            //定义 请求 方式
            setRequestBlock {
                // Request block for the virtual-track payload; its outcome goes only to
                // virtualTrackResult.
                trackRepository.getVirtualTrack(trackId)
            }
            //定义 请求成功的 处理
            setSuccessBlock { result ->
                getVirtualTrackResult().value = Result2.Success(result)
            }

            //定义 请求失败的 处理
            setErrorBlock { exceptionInfo ->
                getVirtualTrackResult().value = Result2.Error(exceptionInfo)
            }
        }.apply {
            // async 异步 async 有返回， launch 异步无返回
            viewModelScope.launch {
                requestBlock?.let { requestBlock ->
                    try {
                        //async 请求
                        val response = requestBlock()
                        //判断是否成功，true 请求成功
                        if (response.isSuccessful) {
                            // A null data on a successful virtual-track reply is also caught below
                            // and surfaces as ret "-2" instead of a Success.
                            successBlock?.invoke(response.data!!)
                        } else {
                            response.throwable = MyException.getException(
                                ServiceException(-1, response.ret, response.msg)
                            )
                            val error = ExceptionInfo(response.ret, response.msg)
                            //如果不为空，则触发 errorBlock
                            errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                        }
                    } catch (e: Exception) {
                        //封装请求错误
                        val response = PriradexResponse<VirtualTrackData>()
                        // Same status-code mapping as the other loaders, so an HTTP 404 here
                        // yields ret "404" in virtualTrackResult.
                        if (e is HttpException) {
                            response.throwable =
                                MyException.getException(ServerErrorException(e.code()))
                            response.ret = "" + e.code()
                        } else {
                            response.throwable = MyException.getException(e)
                            response.ret = "-2"

                        }
                        val error = ExceptionInfo(response.ret, response.msg)
                        //可能是超时之类的请求错误
                        errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                    }
                }
            }
        }
    }

    /**
     * 加载轨迹 分享记录
     */
    fun getTrackRecordShare(trackId: Int, postRunId: Int) {
        //创建 Response builder
        ResponseBuilder<TrackRecordShare>().apply {
            //定义 请求 方式
            setRequestBlock {
                // The only loader with two ids: trackId and postRunId are both passed unchanged to
                // the repository, and the outcome goes to recordShareResult.
                trackRepository.getShareCard2(trackId, postRunId)
            }
            //定义 请求成功的 处理
            setSuccessBlock { result ->
                getRecordShareResult().value = Result2.Success(result)
            }

            //定义 请求失败的 处理
            setErrorBlock { exceptionInfo ->
                getRecordShareResult().value = Result2.Error(exceptionInfo)
            }
        }.apply {
            // async 异步 async 有返回， launch 异步无返回
            viewModelScope.launch {
                requestBlock?.let { requestBlock ->
                    try {
                        //async 请求
                        val response = requestBlock()
                        //判断是否成功，true 请求成功
                        if (response.isSuccessful) {
                            // The share payload must be non-null when isSuccessful is true;
                            // otherwise the catch below turns the failure into an error with ret
                            // "-2".
                            successBlock?.invoke(response.data!!)
                        } else {
                            response.throwable = MyException.getException(
                                ServiceException(-1, response.ret, response.msg)
                            )
                            val error = ExceptionInfo(response.ret, response.msg)
                            //如果不为空，则触发 errorBlock
                            errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                        }
                    } catch (e: Exception) {
                        //封装请求错误
                        val response = PriradexResponse<TrackRecordShare>()
                        if (e is HttpException) {
                            response.throwable =
                                MyException.getException(ServerErrorException(e.code()))
                            response.ret = "" + e.code()
                        } else {
                            response.throwable = MyException.getException(e)
                            // Any exception other than HttpException, for example a lost
                            // connection during the share request, is reported to
                            // recordShareResult with ret "-2".
                            response.ret = "-2"

                        }
                        val error = ExceptionInfo(response.ret, response.msg)
                        //可能是超时之类的请求错误
                        errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                    }
                }
            }
        }
    }

    /**
     * 加载 关卡 轨迹信息
     */
    fun getLevelTrackInfo(levelId: Int) {
        //创建 Response builder
        ResponseBuilder<TrackLevel>().apply {
            //定义 请求 方式
            setRequestBlock {
                // Keyed by levelId, not a track id; success and failure both land in levelResult.
                trackRepository.getTrackLevel(levelId)
            }
            //定义 请求成功的 处理
            setSuccessBlock { result ->
                getLevelResult().value = Result2.Success(result)
            }

            //定义 请求失败的 处理
            setErrorBlock { exceptionInfo ->
                getLevelResult().value = Result2.Error(exceptionInfo)
            }
        }.apply {
            // async 异步 async 有返回， launch 异步无返回
            viewModelScope.launch {
                requestBlock?.let { requestBlock ->
                    try {
                        //async 请求
                        val response = requestBlock()
                        //判断是否成功，true 请求成功
                        if (response.isSuccessful) {
                            // As in the other loaders, the level payload is passed to the success
                            // block only when isSuccessful is true and data is non-null.
                            successBlock?.invoke(response.data!!)
                        } else {
                            response.throwable = MyException.getException(
                                ServiceException(-1, response.ret, response.msg)
                            )
                            val error = ExceptionInfo(response.ret, response.msg)
                            //如果不为空，则触发 errorBlock
                            errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                        }
                    } catch (e: Exception) {
                        //封装请求错误
                        val response = PriradexResponse<TrackLevel>()
                        if (e is HttpException) {
                            response.throwable =
                                MyException.getException(ServerErrorException(e.code()))
                            response.ret = "" + e.code()
                        } else {
                            response.throwable = MyException.getException(e)
                            // Non-HTTP failures while loading a level are tagged "-2", the same
                            // code every other loader uses for them.
                            response.ret = "-2"

                        }
                        // The final error for a level request goes to levelResult through its
                        // error block, so observers of levelResult see both successes and failures
                        // on one stream.
                        val error = ExceptionInfo(response.ret, response.msg)
                        //可能是超时之类的请求错误
                        errorBlock?.invoke(error) ?: this@TrackViewModel.error.setValue(error)
                    }
                }
            }
        }
    }
}
