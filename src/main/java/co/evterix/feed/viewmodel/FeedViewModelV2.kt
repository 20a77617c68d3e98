/*
 * Exposes feed operations to observing screens: follow, brand, user and nearby lists, feed counts,
 * share keys, deletion, likes and location upload. Each public method builds a request object with
 * a request block that calls FeedRepository, plus success and error blocks. It then launches that
 * object in viewModelScope through handleAnyResponse or handlePriradexResponse. List results are
 * wrapped in Result2 with the caller's RequestType, and delete and like successes are posted to
 * LiveEventBus and FeedEventManager instead of LiveData. The nearbyAdverts list is shared between
 * calls: a REFRESH call to getNearByFeeds reloads it, and later pages read from it.
 */
package co.evterix.feed.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.RequestBuilder2
import app.net.result.Result2
import app.net.result.ResponseBuilder
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.bean.RequestType
import co.evterix.app.domain.Feed
import co.evterix.app.eventbus.FeedChangeEvent
import co.evterix.app.eventbus.FeedEventManager
import co.evterix.app.eventbus.LikeChangeEvent
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.base.coroutine.base.handleAnyResponse
import co.evterix.base.coroutine.base.handlePriradexResponse
import co.evterix.feed.bean.feed.FeedAdvert
import co.evterix.feed.bean.FeedCountResult
import co.evterix.feed.bean.FeedShareResult
import co.evterix.feed.mvvm.repository.FeedRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class FeedViewModelV2 : BaseViewModel() {

    /**
     * Built on first use, so a ViewModel that never issues a request never creates a repository.
     */
    private val feedRepository: FeedRepository by lazy {
        FeedRepository()
    }

    /**
     * like and cancelLike post like-state updates to this shared instance after posting on
     * LiveEventBus.
     */
    private val feedEventManager: FeedEventManager by lazy {
        FeedEventManager.getInstance()
    }

    /**
     * Filled only by getShoeBrandFeeds. Both success and error values carry the RequestType that
     * was passed in.
     */
    val shoeBrandFeedsResult: MutableLiveData<Result2<List<Feed>>> by lazy {
        MutableLiveData<Result2<List<Feed>>>()
    }

    val feedResult: MutableLiveData<Result2<List<Feed>>> by lazy {
        MutableLiveData<Result2<List<Feed>>>()
    }

    /**
     * On success this holds only the count field of FeedCountResult, not the whole result.
     */
    val feedCount: MutableLiveData<Result2<Int>> by lazy {
        MutableLiveData<Result2<Int>>()
    }

    val followFeedsLiveData by lazy {
        MutableLiveData<Result2<List<Feed>>>()
    }

    /**
     * Only deleteFeed's error block writes here. A successful delete is announced on the
     * feed_change channel, so observers of this LiveData only ever receive errors.
     */
    val deleteFeedResult2 by lazy {
        MutableLiveData<Result2<String>>()
    }

    /**
     * Shared by like and cancelLike, and only for errors; successes go out over feed_like and
     * FeedEventManager.
     */
    val likeFeedRessult2 by lazy {
        MutableLiveData<Result2<String>>()
    }

    /**
     * Receives the shareKey string taken from FeedShareResult.
     */
    val shareKeyResult by lazy {
        MutableLiveData<Result2<String>>()
    }

    val nearbyFeedResult2: MutableLiveData<Result2<List<Feed>>> by lazy {
        MutableLiveData<Result2<List<Feed>>>()
    }

    /**
     * Advert cache for the nearby feed. It is cleared and refilled only when getNearByFeeds runs
     * with RequestType.REFRESH, so pages loaded before any refresh find it empty and get no
     * advert.
     */
    private val nearbyAdverts: MutableList<PublicAdvert?> by lazy {
        mutableListOf<PublicAdvert?>()
    }

    /**
     * 广告样式
     */
    private val advertType: IntArray by lazy {
        // Indexed by currentPage - 1 in getNearByFeeds: page 1 looks for adType 46, page 5 looks
        // for 50, and pages above 5 get no advert.
        intArrayOf(46, 47, 48, 49, 50)
    }


    /**
     * Pages the follow feed using lastfid as the cursor, and tags both success and error with
     * requestType.
     */
    fun getFollowFeedList(lastfid: Long, requestType: RequestType) {
        val requestBuilder2 = RequestBuilder2<List<Feed>>()
        requestBuilder2.setRequestBlock {
            feedRepository.getFollowFeedList(lastfid)
        }
        requestBuilder2.setSuccessBlock {
            followFeedsLiveData.value = Result2.Success(it, requestType)
        }
        requestBuilder2.setErrorBlock {
            followFeedsLiveData.value = Result2.Error(it, requestType)
        }

        viewModelScope.launch {
            handleAnyResponse(requestBuilder2, this@FeedViewModelV2)
        }
    }


    /**
     * On success, posts FeedChangeEvent(2, fid) to the feed_change channel so that list screens
     * holding this feed can react.
     */
    fun deleteFeed(fid: Long) {
        val requestBuilder = ResponseBuilder<String>()
        requestBuilder.setRequestBlock {
            feedRepository.deleteFeed(
                fid = fid,
            )
        }
        requestBuilder.setSuccessBlock {
            val event = FeedChangeEvent(2, fid)
            LiveEventBus.get("feed_change", FeedChangeEvent::class.java).post(event)
        }
        requestBuilder.setErrorBlock {
            deleteFeedResult2.value = Result2.Error(it)
        }
        viewModelScope.launch {
            handlePriradexResponse(requestBuilder, this@FeedViewModelV2)
        }
    }

    fun getShareKey(fid: Long) {
        val requestBuilder = ResponseBuilder<FeedShareResult>()
        requestBuilder.setRequestBlock {
            feedRepository.shareFeed(fid)
        }
        requestBuilder.setSuccessBlock {
            shareKeyResult.value = Result2.Success(it.shareKey)
        }
        requestBuilder.setErrorBlock {
            shareKeyResult.value = Result2.Error(it)
        }
        viewModelScope.launch {
            handlePriradexResponse(requestBuilder, this@FeedViewModelV2)
        }
    }

    /**
     * Unlike the user and follow feeds, which send only a cursor, this call also passes pageSize
     * to the repository.
     */
    fun getShoeBrandFeeds(lastfid: Long, pageSize: Int, requestType: RequestType) {
        val requestBuilder2 = RequestBuilder2<List<Feed>>()
        requestBuilder2.setRequestBlock {
            feedRepository.getBrandFeeds(lastfid, pageSize)
        }
        requestBuilder2.setSuccessBlock {
            shoeBrandFeedsResult.value = Result2.Success(it, requestType)
        }
        requestBuilder2.setErrorBlock {
            shoeBrandFeedsResult.value = Result2.Error(it, requestType)
        }
        viewModelScope.launch {
            handleAnyResponse(requestBuilder2, this@FeedViewModelV2)
        }
    }

    /**
     * Results go to feedResult, tagged with requestType, so observers can tell whether to replace
     * or append the user's list.
     */
    fun getUserFeeds(uid: Int, lastFid: Long, requestType: RequestType) {
        val requestBuilder2 = RequestBuilder2<List<Feed>>()
        requestBuilder2.setRequestBlock {
            feedRepository.getUserFeedList(uid, lastFid)
        }
        requestBuilder2.setSuccessBlock {
            feedResult.value = Result2.Success(it, requestType)
        }
        requestBuilder2.setErrorBlock {
            feedResult.value = Result2.Error(it, requestType)
        }
        viewModelScope.launch {
            handleAnyResponse(requestBuilder2, this@FeedViewModelV2)
        }
    }


    /**
     * Only the count is published on success; errors go to the same feedCount LiveData.
     */
    fun getFeedCount(uid: Int) {
        val requestBuilder = ResponseBuilder<FeedCountResult>()
        requestBuilder.setRequestBlock {
            feedRepository.getFeedCount(
                uid = uid
            )
        }
        requestBuilder.setSuccessBlock {
            feedCount.value = Result2.Success(it.count)
        }
        requestBuilder.setErrorBlock {
            feedCount.value = Result2.Error(it)
        }
        viewModelScope.launch {
            handlePriradexResponse(requestBuilder, this@FeedViewModelV2)
        }
    }

    /**
     *
     * @param longitude Long 上一次刷新用户所在位置的地球坐标系经度
     * @param latitude Long 上一次刷新用户所在位置的地球坐标系纬度
     * @param lastFid Long  上一次刷新获取的最新一条feed fid
     */
    fun getNearByFeeds(
        currentPage: Int,
        longitude: Long,
        latitude: Long,
        lastFid: Long,
        size: Int,
        requestType: RequestType
    ) {
        // The request block post-processes the list itself: the advert reload, the advert
        // insertion and the cap at ten items all happen before the success block runs.
        val requestBuilder2 = RequestBuilder2<List<Feed>>()
        requestBuilder2.setRequestBlock {
            val newList = feedRepository.getNearByFeeds(
                longitude,
                latitude,
                lastFid,
                size
            ).toMutableList()
            // Adverts are reloaded before the insertion step, so the first page of a refresh picks
            // from the newly fetched adverts.
            if (requestType == RequestType.REFRESH) {
                nearbyAdverts.clear()
                nearbyAdverts.addAll(feedRepository.getNearbyFeedAdverts())
            }
            // insert the first advert matching this page's type at position 9; pages are 1-based,
            // and a page beyond advertType's size, or fewer than 9 feeds, gets no advert
            if (currentPage <= advertType.size && newList.size >= 9) {
                // Picks the first cached advert whose adType matches this page's style; null
                // entries fail the comparison and are skipped. If nothing matches, the page is
                // left unchanged.
                val advert = nearbyAdverts.firstOrNull { it?.adType == advertType[currentPage - 1] }
                if (advert != null) {
                    newList.add(9, FeedAdvert(advert))
                }
            }
            // Caps the page at ten items. For example, ten feeds plus an advert at index 9 make
            // eleven, so the tenth feed, pushed to index 10, is dropped. With exactly nine feeds
            // the advert lands at the end and the page holds ten.
            if (newList.size > 10) newList.subList(0, 10) else newList
        }
        requestBuilder2.setSuccessBlock {
            nearbyFeedResult2.value = Result2.Success(it, requestType)
        }
        requestBuilder2.setErrorBlock {
            nearbyFeedResult2.value = Result2.Error(it, requestType)
        }
        viewModelScope.launch {
            handleAnyResponse(requestBuilder2, this@FeedViewModelV2)
        }
    }

    /**
     * The analytics event is sent only when analyticsPage is neither null nor empty. Both like
     * channels are then notified with liked set to true.
     */
    fun like(fid: Long, analyticsPage: String?) {
        val requestBuilder = ResponseBuilder<String>()
        requestBuilder.setRequestBlock {
            feedRepository.likeFeed(fid)!!
        }
        requestBuilder.setSuccessBlock {
            // 点赞埋点
            if (!TextUtils.isEmpty(analyticsPage))
                AnalyticsManager.Builder(
                    AnalyticsProperty.LIKE(
                        "动态",
                        analyticsPage,
                        "",
                        "",
                        "",
                        ""
                    )
                ).buildTrackV2("like")

            // Posting on both LiveEventBus and FeedEventManager lets listeners on either path see
            // the new like state.
            LiveEventBus.get("feed_like", LikeChangeEvent::class.java)
                .post(LikeChangeEvent(fid, true))
            feedEventManager.postLikeUpdate(fid, true)
        }
        requestBuilder.setErrorBlock {
            likeFeedRessult2.value = Result2.Error(it)
        }
        viewModelScope.launch {
            handlePriradexResponse(requestBuilder, this@FeedViewModelV2)
        }
    }

    /**
     * Mirrors like with liked set to false, and sends no analytics event.
     */
    fun cancelLike(fid: Long) {
        val requestBuilder = ResponseBuilder<String>()
        requestBuilder.setRequestBlock {
            feedRepository.cancelLike(
                fid = fid
            )
        }
        requestBuilder.setSuccessBlock {
            LiveEventBus.get("feed_like", LikeChangeEvent::class.java)
                .post(LikeChangeEvent(fid, false))
            feedEventManager.postLikeUpdate(fid, false)
        }
        requestBuilder.setErrorBlock {
            likeFeedRessult2.value = Result2.Error(it)
        }
        viewModelScope.launch {
            handlePriradexResponse(requestBuilder, this@FeedViewModelV2)
        }
    }


    /**
     * 上传用户的位置，失败时忽略
     *
     * @param longitude 地理位置经度
     * @param latitude  地理位置纬度
     * @param altitude  地理位置高度
     * @param speed     速度
     * @param accuracy  准确度
     * @param status    定位类型
     */
    fun uploadLocation(
        longitude: Long,
        latitude: Long,
        altitude: Long,
        speed: Int,
        accuracy: Int,
        status: Int
    ) {
        // Only the request and error blocks are set. The empty error block discards failures, and
        // nothing is published when the request succeeds.
        val responseBuilder = ResponseBuilder<String>()

        responseBuilder.setRequestBlock {
            // Sends all six location values through feedRepository.getNearbyFeedPage; no LiveData
            // in this class receives the String reply.
            feedRepository.getNearbyFeedPage(longitude, latitude, altitude, speed, accuracy, status)
        }
        responseBuilder.setErrorBlock {

        }
        viewModelScope.launch {
            handlePriradexResponse(responseBuilder, this@FeedViewModelV2)
        }
    }


}
