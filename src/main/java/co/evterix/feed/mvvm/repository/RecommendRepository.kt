/*
 * Builds a paged recommendation feed from a base page of brand-recommended feeds, splicing other
 * content in at fixed positions. getRecommendResult starts seven requests at once and stores the
 * results as side lists in fields: recommended feeds, manual user feeds, manual brand feeds,
 * stars, articles and adverts. It then passes the base page to mixInFeeds. loadMore fetches only
 * the next base page and draws on whatever the side lists still hold, so getRecommendResult has to
 * run first. The sortNumber fields are cursors for the next request, and page tells the finder
 * methods which items belong on the page being built.
 */
package co.evterix.feed.mvvm.repository

import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.domain.Feed
import co.evterix.feed.api.RecommendFeedApi
import co.evterix.feed.api.user.FeedUserApi
import co.evterix.feed.bean.RecommendArticle
import co.evterix.feed.bean.api.ArticleApi
import co.evterix.feed.bean.api.PriradexStar
import co.evterix.feed.bean.api.PriradexStarApiBean
import co.evterix.feed.model.cache.FeedTopicDAO
import co.evterix.topic.bean.BannerTopic
import app.net.util.getFidsStr
import app.net.util.getUidsStr
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RecommendRepository : FeedRepository(){
    private val recommendFeedApi: RecommendFeedApi by lazy {
        Net.apiEntry.create(RecommendFeedApi::class.java)
    }
    private val articleApi: ArticleApi by lazy {
        Net.apiEntry.create(ArticleApi::class.java)
    }
    private val mFeedUserApi: FeedUserApi by lazy {
        Net.apiEntry.create(FeedUserApi::class.java)
    }
    private val mFeedTopicDAO: FeedTopicDAO by lazy { FeedTopicDAO() }

    /**
     * Set to the current time at the end of each mixInFeeds run.
     */
    private var lastLoadTime = 0L
    /**
     * Each cursor starts at -1, and that value is what the first request sends. The -1 path also
     * comes back whenever a fetch returns nothing.
     */
    private var recommendSortNumber = -1 // 推荐用户列表
    private var manualUserSortNumber = -1 // 后台配置用户推荐列表
    private var manualBrandSortNumber = -1 // 后台配置官方推荐列表
    private var recommendBrandSortNumber = -1// 官方推荐列表
    private var pageSortNumber = -1

    /**
     * Side lists filled by getRecommendResult. mixInFeeds removes each item it places, so no item
     * appears on two pages.
     */
    private var recommendFeeds: MutableList<Feed> = mutableListOf()
    private var sideFeeds: MutableList<Feed> = mutableListOf()
    private var priradexStars: MutableList<PriradexStar> = mutableListOf()
    private var recommendArticles: MutableList<RecommendArticle> = mutableListOf()
    private var publicAdverts: MutableList<PublicAdvert> = mutableListOf()
    private var brandFeeds: MutableList<Feed> = mutableListOf()

    /**
     * One-based page counter, advanced once per mixInFeeds call. The finders below match items
     * against it.
     */
    private var page = 1
    /**
     * Indexed by page - 1: page 1 looks for adType 34 here and 35 in advertTypes2. advertTypes2 is
     * one entry shorter, so page 6 can only get a first-slot advert and page 7 onward gets none.
     */
    private var advertTypes1: Array<Int> = arrayOf(34, 36, 38, 40, 42, 44)
    private var advertTypes2: Array<Int> = arrayOf(35, 37, 39, 41, 43)

    /**
     * Returns the first stored advert whose adType matches this page's entry, or null once page
     * runs past the array.
     */
    private fun findAdvertFirstSlot(): PublicAdvert? {
        if (page > advertTypes1.size) {
            return null
        }
        return publicAdverts.firstOrNull { it.adType == advertTypes1[page - 1] }
    }

    /**
     * Expects one manual user feed per page: page 1 takes sortNumber 0, page 2 takes sortNumber 1.
     */
    private fun findSideFeed(): Feed? {
        return sideFeeds.firstOrNull { it.sortNumber == (page - 1)  }
    }

    /**
     * Same one-per-page rule as findSideFeed, applied to manual brand feeds.
     */
    private fun findBrandFeed(): Feed? {
        return brandFeeds.firstOrNull { it.sortNumber == ( page - 1 ) }
    }

    private fun findAdvertSecondSlot(): PublicAdvert? {
        if (page > advertTypes2.size) {
            return null
        }
        return publicAdverts.firstOrNull { it.adType == advertTypes2[page - 1] }
    }

    /**
     * Because the requests run inside coroutineScope, a failure in any one of them cancels the
     * others and is thrown from here. The three feed cursors are moved past the fetched data; an
     * empty result resets a cursor to -1. recommendSortNumber is updated later, inside mixInFeeds.
     */
    suspend fun getRecommendResult(): List<Any>? = coroutineScope {
        val recommendFeedsAsync = async { getRecommendFeedList(recommendSortNumber.toLong(), 20, 0, 0) }
        val manualUserFeedsAsync = async { getManualUserFeedList(manualUserSortNumber, 10) }
        val manualBrandFeedsAsync = async { getManualBrandFeedList(manualBrandSortNumber, 10) }
        val recommendBrandFeedsAsync = async { getRecommendBrandFeedList(recommendBrandSortNumber.toLong(), 16, 0, 0) }
        val articlesAsync = async { getRecommendArticleList(pageSortNumber, 10) }
        val starsAsync = async { getRecommendPriradexStars() }
        val advertsAsync = async { getPublicAdvert() }

        recommendFeeds = recommendFeedsAsync.await().toMutableList()
        sideFeeds = manualUserFeedsAsync.await().toMutableList()
        brandFeeds = manualBrandFeedsAsync.await().toMutableList()
        recommendArticles = articlesAsync.await()?.toMutableList() ?: mutableListOf()
        priradexStars = starsAsync.await().toMutableList()
        publicAdverts = advertsAsync.await().toMutableList()

        val pageFeeds = recommendBrandFeedsAsync.await()
        manualUserSortNumber = sideFeeds.lastOrNull()?.sortNumber ?: -1
        manualBrandSortNumber = brandFeeds.lastOrNull()?.sortNumber ?: -1
        recommendBrandSortNumber = pageFeeds.lastOrNull()?.sortNumber ?: -1
        mixInFeeds(pageFeeds.toMutableList<Any>())
    }

    /**
     * Bridges the Rx star-list observable into a suspend call by giving the continuation to
     * RecommendListSubscriber. That subscriber resumes the coroutine with the result.
     */
    suspend fun fetchStarBeans(): List<PriradexStarApiBean> = suspendCancellableCoroutine {
            cont ->
        mFeedUserApi.getStarList(0, 100, 4)
            .observeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .subscribe(RecommendListSubscriber(cont))
    }

    /**
     * Fetches only the next base page. When that page is empty, the cursor keeps its old value
     * instead of dropping to -1 as in getRecommendResult. Side items left over from earlier pages
     * are mixed in.
     */
    suspend fun loadMore(): List<Any>? = coroutineScope {
        val pageFeeds = getRecommendBrandFeedList(recommendBrandSortNumber.toLong(), 16, 0, 0)
        recommendBrandSortNumber = pageFeeds.lastOrNull()?.sortNumber ?: recommendBrandSortNumber
        mixInFeeds(pageFeeds.toMutableList<Any>())
    }

    /**
     * Walks indexes 0 to 15 in ascending order and inserts at 1, 4, 7, 8, 9, 11, 12, 14 and 15.
     * Each insert shifts later items right, so every inserted item ends up at exactly its index.
     * Each size check keeps the index within add's valid range, where index equal to size appends.
     */
    private fun mixInFeeds(originList: MutableList<Any>): List<Any> {
        var list = originList

        for (i in 0 until 16) {
            when (i) {
                1 -> {
                    if (recommendFeeds.isNotEmpty() && list.size >= 1) {
                        val feed = findRecommendFeed(position = 0)
                        if (feed != null) {
                            list.add(1, feed)
                            recommendFeeds.remove(feed)
                        }
                    }
                }
                4 -> {
                    if (sideFeeds.isNotEmpty() && list.size >= 4) {
                        val feed = findSideFeed()
                        if (feed != null) {
                            list.add(4, feed)
                            sideFeeds.remove(feed)
                        }
                    }
                }
                7 -> {
                    if (priradexStars.isNotEmpty() && list.size >= 7) {
                        // Math.random() is below 1, so the index is always between 0 and size - 1.
                        // With three stars, a draw of 0.9 gives 2.7, which becomes index 2.
                        val index = (Math.random() * priradexStars.size).toInt()
                        list.add(7, priradexStars[index])
                        priradexStars.removeAt(index)
                    }
                }
                8 -> {
                    if (publicAdverts.isNotEmpty() && list.size >= 8) {
                        val advert = findAdvertFirstSlot()
                        if (advert != null) {
                            list.add(8, advert)
                            publicAdverts.remove(advert)
                        }
                    }
                }
                9 -> {
                    if (recommendFeeds.isNotEmpty() && list.size >= 9) {
                        val feed = findRecommendFeed(position = 1)
                        if (feed != null) {
                            list.add(9, feed)
                            recommendFeeds.remove(feed)
                        }
                    }
                }
                11 -> {
                    if (recommendArticles.isNotEmpty() && list.size >= 11) {
                        list.add(11, recommendArticles[0])
                        recommendArticles.removeAt(0)
                    }
                }
                12 -> {
                    if (priradexStars.isNotEmpty() && list.size >= 12) {
                        val index = (Math.random() * priradexStars.size).toInt()
                        list.add(12, priradexStars[index])
                        priradexStars.removeAt(index)
                    }
                }
                14 -> {
                    if (brandFeeds.isNotEmpty() && list.size >= 14) {
                        val feed = findBrandFeed()
                        if (feed != null) {
                            list.add(14, feed)
                            brandFeeds.remove(feed)
                        }
                    }
                }
                15 -> {
                    if (publicAdverts.isNotEmpty() && list.size >= 15) {
                        val advert = findAdvertSecondSlot()
                        if (advert != null) {
                            list.add(15, advert)
                            publicAdverts.remove(advert)
                        }
                    }
                }
            }
        }

        // A full 16-item base page with every slot filled grows to 25 items; keeping the first 16
        // drops the last nine base feeds.
        if (list.size >= 16) {
            list = list.subList(0, 16)
        }
        // The next recommended-feed request starts after the last type-"A" feed that survived
        // truncation. With none left, it sends -1 as the first request does.
        val lastRecommendFeed = list.findLast { it is Feed && it.recommendtype == "A" } as? Feed
        recommendSortNumber = lastRecommendFeed?.sortNumber ?: -1
        lastLoadTime = System.currentTimeMillis()
        // Advancing page makes the finders look for the next page's sortNumbers and advert types.
        page++
        return list
    }

    /**
     * Sends the local cache version with the request. The response rows supply feed ids and
     * sortNumbers, and getFeeds resolves the ids into full feeds.
     */
    suspend fun getRecommendFeedList(maxSortNum: Long, count: Int, pageType: Int, loginUid: Int): List<Feed> {
        val localVersion = mFeedTopicDAO.getCacheVersion()
        val response = recommendFeedApi.getRecommendFeedList(maxSortNum, count, pageType, loginUid, localVersion)
        val recommendFeedList = response.data
        if (recommendFeedList.isNullOrEmpty()) {
            return mutableListOf()
        }
        val fids = mutableListOf<Long>()
        recommendFeedList.forEach { fids.add(it.fid) }

        val feeds = getFeeds(fids.getFidsStr()).toMutableList()
        // The tag and sortNumber are copied by index only when the counts match. Otherwise the
        // feeds keep their own sortNumber, and findRecommendFeed will likely match none of them.
        if (feeds.size == recommendFeedList.size) {
            feeds.indices.forEach {
                feeds[it].recommendtype = "A"
                feeds[it].sortNumber = recommendFeedList[it].sortNumber
            }
        }

        // getRecommendResult passes a count of 20, so this branch is not taken from there.
        if (count < 0 && mFeedTopicDAO.getCacheVersion() == localVersion) {
            mFeedTopicDAO.clearCache()
        }
        return feeds
    }

    suspend fun getRecommendArticleList(sortNumber: Int, count: Int):
        List<RecommendArticle>? {
        return articleApi.recommendArticleList(sortNumber, count).data
    }

    /**
     * Gets star users, then looks up their follow statuses by joined uid string. Both are combined
     * by convertToPriradexStars; a null status payload counts as no statuses.
     */
    suspend fun getRecommendPriradexStars(): List<PriradexStar> {
        val priradexStarApiBeans = fetchStarBeans()
        if (priradexStarApiBeans.isEmpty()) {
            return mutableListOf()
        }
        val uids = mutableListOf<Int>()
        priradexStarApiBeans.forEach { uids.add(it.uid) }

        val response =
            feedFollowApiV2.getFollowStatuses(uids.getUidsStr())
        val followStatuses = response.data ?: mutableListOf()

        return convertToPriradexStars(
            priradexStarApiBeans,
            followStatuses
        ).toMutableList()
    }

    /**
     * Blocks on the first emission of the advert observable on the IO dispatcher, off the caller's
     * thread. RxJava's blocking first() throws if the observable completes without emitting.
     */
    suspend fun getPublicAdvert(): List<PublicAdvert> = withContext(Dispatchers.IO) {
        /// 获取广告
        mAdvertProtocol.observeBannerAdverts().toBlocking()
            .first()
    }

    /**
     * Uses request type 1 and tags the results "B". The sortNumbers are then read by findSideFeed.
     */
    suspend fun getManualUserFeedList(sortNumber: Int, count: Int): List<Feed> {
        val response = recommendFeedApi.getManualRecommendFeeds(1, sortNumber, count)
        val recommendFeedList = response.data
        if (recommendFeedList.isNullOrEmpty()) {
            return mutableListOf()
        }
        val fids = mutableListOf<Long>()
        recommendFeedList.forEach { fids.add(it.fid) }

        val feeds = getFeeds(fids.getFidsStr()).toMutableList()
        if (feeds.size == recommendFeedList.size) {
            feeds.indices.forEach {
                feeds[it].recommendtype = "B"
                feeds[it].sortNumber = recommendFeedList[it].sortNumber
            }
        }
        return feeds
    }

    /**
     * Unchecked cast: the payload type is not verified at runtime.
     */
    suspend fun getBannerTopics():PriradexResponse<List<BannerTopic>> {
        return topicApi.getTopicBannerList() as PriradexResponse<List<BannerTopic>>
    }

    /**
     * Expects two recommended feeds per page. Page 1 uses sortNumbers 0 and 1, and page 2 uses 2
     * and 3; position picks which of the pair.
     */
    private fun findRecommendFeed(position: Int): Feed? {
        for (feed in recommendFeeds) {
            if (feed.sortNumber == (page - 1) * 2 + position) {
                return feed
            }
        }
        return null
    }

    /**
     * Uses request type 3 and tags the results "C", the set that findBrandFeed draws from.
     */
    suspend fun getManualBrandFeedList(sortNumber: Int, count: Int): List<Feed> {
        val response = recommendFeedApi.getManualRecommendFeeds(3, sortNumber, count)
        val recommendFeedList = response.data
        if (recommendFeedList.isNullOrEmpty()) {
            return mutableListOf()
        }
        val fids = mutableListOf<Long>()
        recommendFeedList.forEach { fids.add(it.fid) }

        val feeds = getFeeds(fids.getFidsStr()).toMutableList()
        if (feeds.size == recommendFeedList.size) {
            feeds.indices.forEach {
                feeds[it].recommendtype = "C"
                feeds[it].sortNumber = recommendFeedList[it].sortNumber
            }
        }
        return feeds
    }

    /**
     * Fetches the base page that mixInFeeds fills, tagging it "G". Its last sortNumber becomes
     * recommendBrandSortNumber.
     */
    suspend fun getRecommendBrandFeedList(
        sortNumber: Long,
        count: Int,
        pageType: Int,
        loginUid: Int,
    ): List<Feed> {
        val response =
            recommendFeedApi.getRecommendBrandFeedList(sortNumber, count, pageType, loginUid)
        val recommendFeedList = response.data
        if (recommendFeedList.isNullOrEmpty()) {
            return mutableListOf()
        }
        val fids = mutableListOf<Long>()
        recommendFeedList.forEach { fids.add(it.fid) }
        val feeds = getFeeds(fids.getFidsStr()).toMutableList()
        if (feeds.size == recommendFeedList.size) {
            feeds.indices.forEach {
                feeds[it].recommendtype = "G"
                feeds[it].sortNumber = recommendFeedList[it].sortNumber
            }
        }
        return feeds
    }
}
