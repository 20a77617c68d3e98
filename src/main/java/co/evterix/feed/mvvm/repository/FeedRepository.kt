/*
 * Loads feed posts from several remote APIs and enriches them before returning them. Most list
 * methods follow one path: a timeline or lookup call yields fids, these are joined by getFidsStr
 * into one string for a batch detail call, and on some paths the authors' uids go to a
 * follow-status call whose results attachFollowStatus copies onto each feed's user. The API
 * clients are built lazily and shared by every method of one instance. A null or empty data field
 * at any step ends in an empty mutable list.
 */
package co.evterix.feed.mvvm.repository

import co.evterix.app.AccountConfig
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.bean.User
import co.evterix.app.bean.follow.UserFollowStatus
import app.core.json.GsonHolder
import co.evterix.app.domain.Feed
import app.api.ApiFactory
import app.provider.ProviderManager
import app.feed.filter.LocalFeedStore
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.feed.api.FeedApiV2
import co.evterix.feed.api.FeedListApiV3
import co.evterix.feed.api.ShoeFeedApi
import co.evterix.feed.bean.FeedCountResult
import co.evterix.feed.bean.FeedShareResult
import co.evterix.feed.bean.api.PriradexStar
import co.evterix.feed.bean.api.PriradexStarApiBean
import app.net.util.getFidsStr
import app.net.util.getUidsStr
import topic.api.FollowStatusApi
import topic.api.TopicApi
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class FeedRepository : BaseRepository() {
    /**
     * Each client is created by ApiFactory on first access only; later accesses reuse that same
     * instance.
     */
    val topicApi by lazy {
        ApiFactory.createForPhase(TopicApi::class.java)
    }
    /**
     * Advert source read only by getNearbyFeedAdverts.
     */
    val mAdvertProtocol by lazy {
        ProviderManager.getAdvertProtocol()
    }
    val feedFollowApiV2 by lazy {
        ApiFactory.createForPhase(FollowStatusApi::class.java)
    }
    private val mFeedListApiV3 by lazy {
        ApiFactory.createForPhase(FeedListApiV3::class.java)
    }
    private val mFeedApiV2 by lazy {
        ApiFactory.createForPhase(FeedApiV2::class.java)
    }
    private val shoeFeedApi by lazy {
        ApiFactory.createForPhase(ShoeFeedApi::class.java)
    }

    /**
     * The feed kept on the device under its fid, or null.
     */
    fun getFeedById(fid: Long): Feed? = LocalFeedStore().loadFeed(fid)

    /**
     * Loads the fids returned for currentFid and pageSize with like info, then fills in each
     * author's follow status in place before returning the same list.
     */
    suspend fun getBrandFeeds(currentFid: Long, pageSize: Int): List<Feed> {
        val wrapper = shoeFeedApi.getBrandsFids(currentFid, pageSize)
        wrapper.data?.let { data ->
            if (data.isEmpty()) {
                return mutableListOf()
            }
            val fids = data.getFidsStr()
            val feeds = requestFeedListWithResLiks(fids)
            // remove drops only the first occurrence of the signed-in uid, so for uids [5, 7, 5]
            // and account 5 the query string is built from [7, 5].
            val uids = feeds.map { it.user }.map { it.uid }.toMutableList()
            // 排除当前用户
            uids.remove(AccountConfig.getInstance().uid)
            val uidsStr = uids.getUidsStr()
            val statusResult = feedFollowApiV2.getFollowStatuses(uidsStr)
            attachFollowStatus(feeds, statusResult.data)
            return feeds
        }

        // Reached when the fid lookup returns null data.
        return mutableListOf()
    }

    /**
     * 获取附近身边人
     */
    suspend fun getNearByFeeds(
        userUid: Long,
        latitude: Long,
        longitude: Long,
        priority: Int
    ): List<Feed> {
        // The nearby entries carry distance and hide state that the batch detail call does not, so
        // both are fetched and merged by fid.
        val res = mFeedListApiV3.getNearByFeeds(
            userUid, latitude, longitude, priority
        )
        res.data?.let {
            if (it.isEmpty()) {
                return mutableListOf()
            }
            // Order of the nearby entries is kept, so the detail request asks for fids in that
            // order.
            val fids: MutableList<Long> = it.map { feed ->
                feed.getFid()
            }.toMutableList() // 获取所有id
            val fidsStr = fids.getFidsStr()
            val result = getFeedsWithResLiksAndFollowStatus(fidsStr)
            // Used only for its side effect: each loaded feed takes distance and nearbyHideStatus
            // from the nearby entry with the same fid, e.g. entry fid 10 with distance 300 sets
            // the loaded feed 10 to 300; feeds without a match keep their own values.
            result.map { response ->
                it.forEach() { r ->
                    if (response.fid == r.fid) {
                        response.distance = r.distance
                        response.nearbyHideStatus = r.nearbyHideStatus
                    }
                }
            }
            return result
        }
        return mutableListOf()
    }

    /**
     * 获取用户个人页动态
     */
    suspend fun getUserFeedList(uid: Int, fid: Long): List<Feed> {
        // Passes uid and fid straight to the timeline call, then loads the listed fids with like
        // info; no follow status is attached on this path.
        val res = mFeedListApiV3.getUserTimeline(uid, fid)

        res.data?.let {
            if (it.isEmpty()) {
                return mutableListOf()
            }
            val fids = it.map { timeline -> timeline.fid }
            val fidsStr = fids.getFidsStr()
            return requestFeedListWithResLiks(fidsStr)
        } ?: let {
            return mutableListOf()
        }
    }

    /**
     * 获取关注用户的跑步动态列表
     */
    suspend fun getFollowFeedList(lastId: Long): List<Feed> {
        // Same two-step flow as getUserFeedList, keyed only by lastId, also without follow status.
        val res = mFeedListApiV3.getFollowTimeline(
            lastId
        )
        res.data?.let { feedTimelineList ->
            if (feedTimelineList.isEmpty()) {
                return mutableListOf()
            }
            val fids = feedTimelineList.map { timeline -> timeline.fid }
            val fidsStr = fids.getFidsStr()
            return requestFeedListWithResLiks(fidsStr)
        } ?: let {
            return mutableListOf()
        }

    }

    /**
     * 获取动态 内含点赞信息
     */
    suspend fun requestFeedListWithResLiks(fids: String): List<Feed> {
        // Returns the response list as is, or a new empty list when data is null.
        val res = mFeedApiV2.requestFeedListWithResLiks(fids)
        res.data?.let {
            return it
        }
        return mutableListOf()
    }

    /**
     * 批量获取N条跑源动态
     */
    suspend fun getFeedsWithResLiksAndFollowStatus(
        fids: String
    ): List<Feed> {
        // An empty result skips the follow-status call entirely.
        val feeds = requestFeedListWithResLiks(fids)
        if (feeds.isEmpty()) {
            return mutableListOf()
        }

        val uids = feeds.map { it.user }.map { it.uid }.toMutableList()
        uids.remove(AccountConfig.getInstance().uid)
        val uidsStr = uids.getUidsStr()
        val statusResult = feedFollowApiV2.getFollowStatuses(uidsStr)

        return attachFollowStatus(feeds, statusResult.data)
    }

    /**
     * Same flow as getFeedsWithResLiksAndFollowStatus, but loads through getFeeds with its default
     * type.
     */
    suspend fun getFeedsWithFollowStatus(fids: String): List<Feed> {
        val feeds = getFeeds(fids)
        if (feeds.isEmpty()) {
            return mutableListOf()
        }
        val uids = feeds.map { it.user }.map { it.uid }.toMutableList()
        uids.remove(AccountConfig.getInstance().uid)
        val uidsStr = uids.getUidsStr()
        val statusResult = feedFollowApiV2.getFollowStatuses(uidsStr)
        return attachFollowStatus(feeds, statusResult.data)
    }

    /**
     * 批量获取N条跑源动态
     */
    suspend fun getFeeds(
        fids: String,
        type: Int = 1
    ): List<Feed> {
        // type defaults to 1 when callers omit it.
        val res = mFeedApiV2.requestFeedList(fids = fids, type = type)
        res.data?.let {

            return it
        }
        return mutableListOf()
    }

    /**
     * 删除动态
     * @param fid 动态 ID
     */
    suspend fun deleteFeed(fid: Long): PriradexResponse<String> {
        // Returns the raw response so the caller inspects ret and msg itself.
        return mFeedApiV2.deleteFeed(fid)
    }

    /**
     * 获取动态分享地址
     * @param feed 动态
     */
    suspend fun shareFeed(feed: Long): PriradexResponse<FeedShareResult> {
        return mFeedListApiV3.getFeedShareKey(feed)
    }

    /**
     * 点赞动态
     * @param fid 动态 ID
     */
    suspend fun likeFeed(fid: Long): PriradexResponse<String>? {
        // Sends the "like" action through getFeedDetail and repackages ret and msg into a String
        // response, with msg copied into data too; this method never returns null despite its
        // nullable type.
        val res = mFeedApiV2.getFeedDetail(fid, "like")
        val response = PriradexResponse<String>()
        response.ret = res.ret
        response.msg = res.msg
        response.data = res.msg
        return response
    }

    suspend fun getNearbyFeedAdverts(): List<PublicAdvert> {
        // toBlocking().first() blocks the calling thread until the first advert list arrives, so
        // it runs on the IO dispatcher; an observable that completes without emitting makes
        // first() throw.
        return withContext(Dispatchers.IO) {
            mAdvertProtocol.observeAdverts().toBlocking().first()
        }
    }

    /**
     * 附近身边动态页（加载更多）
     */
    suspend fun getNearbyFeedPage(
        userUid: Long,
        latitude: Long,
        longitude: Long,
        currentIndex: Int,
        pageSize: Int,
        priority: Int
    ): PriradexResponse<String> {
        // The page comes back as a raw String response left for the caller to parse.
        return mFeedListApiV3.loadFeedMore(
            userUid,
            latitude,
            longitude,
            currentIndex,
            pageSize,
            priority
        )
    }

    /**
     * After the Gson copy, each star whose uid matches a fetched entry takes its followStatus; a
     * null status list leaves every star unchanged.
     */
    fun convertToPriradexStars(
        apiStars: List<PriradexStarApiBean>,
        fetchedStatus: List<UserFollowStatus>?
    ): List<PriradexStar> {
        // Copies each API bean into a PriradexStar by a Gson round trip, so only fields whose JSON
        // names match are carried over. The type token keeps the generic list type that erasure
        // would otherwise lose.
        val priradexStars = GsonHolder.gson.fromJson<List<PriradexStar>>(
            GsonHolder.gson.toJson(apiStars),
            PriradexStarListToken().type
        )
        // Every status is checked for every star, so with duplicate uids in fetchedStatus the last
        // match wins.
        priradexStars.forEach { conved ->
            fetchedStatus?.forEach { fetched ->
                if (conved.uid == fetched.uid) {
                    conved.followStatus = fetched.followStatus
                }
            }
        }
        return priradexStars
    }

    /**
     * A named subclass fixes the generic argument so Gson can read List<PriradexStar> from it at
     * runtime.
     */
    class PriradexStarListToken : TypeToken<List<PriradexStar>>()

    /**
     * 获取统计bean
     */
    suspend fun getFeedCount(uid: Int): PriradexResponse<FeedCountResult> {
        return mFeedApiV2.getFeedCount(uid)
    }

    /**
     * 取消重置点赞的状态
     */
    suspend fun cancelLike(fid: Long): PriradexResponse<String> {
        // Mirrors likeFeed but sends the "liked" action, again copying msg into both msg and data.
        val likeCancelResp = mFeedApiV2.getFeedDetail(
            fid,
            "liked"
        )

        return PriradexResponse<String>().apply {
            ret = likeCancelResp.ret
            msg = likeCancelResp.msg
            data = likeCancelResp.msg
        }
    }

//把关注状态加进去
    fun attachFollowStatus(
        feeds: List<Feed>,
        fetchedStatus: List<UserFollowStatus>?
    ): List<Feed> {
        // Mutates the feeds' users in place and returns the same list object; e.g. a feed by uid 7
        // and a status entry for uid 7 with followStatus 1 leaves that user at 1, while users with
        // no entry keep their old value.
        feeds.forEach {feedResponse->
            fetchedStatus?.forEach {
                if (feedResponse.user.uid == it.uid) {
                    feedResponse.user.followStatus = it.followStatus
                }
            }
        }
        return feeds
    }

    fun attachFollowStatusToUsers(
        users: List<User>,
        fetchedStatus: List<UserFollowStatus>?
    ): List<User> {
        // Same matching as attachFollowStatus but on bare users; a null status list returns them
        // untouched.
        users.forEach { user ->
            fetchedStatus?.forEach {
                if (user.uid == it.uid) {
                    user.followStatus = it.followStatus
                }
            }
        }
        return users
    }
}
