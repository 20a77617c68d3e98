/*
 * Loads the recommendation tab's data through RecommendRepository and publishes each outcome to
 * observers as a Result2 in its own LiveData. Each public loader starts one coroutine with a
 * BaseViewModel launch helper. It runs one repository call in the request block, then writes
 * Success or Error to its LiveData. Only the feed-detail loader also saves results to
 * LocalFeedStore. The loaders share only the lazily built repository and store, and none reads
 * another's result.
 */
package co.evterix.feed.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.app.domain.Feed
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.feed.bean.api.PriradexStar
import app.feed.filter.LocalFeedStore
import co.evterix.feed.mvvm.repository.RecommendRepository
import co.evterix.topic.bean.BannerTopic

class RecommendViewModel : BaseViewModel() {

    /**
     * Built on first use, so a view model whose loaders never run creates neither repository nor
     * store.
     */
    private val recommendRepository: RecommendRepository by lazy { RecommendRepository() }
    private val feedDAO: LocalFeedStore by lazy { LocalFeedStore() }

    val recommendResult: MutableLiveData<Result2<List<Any>>> by lazy { MutableLiveData<Result2<List<Any>>>() }
    /**
     * Kept apart from recommendResult so observers can tell a first load from an appended page.
     */
    val pageResult: MutableLiveData<Result2<List<Any>>> by lazy { MutableLiveData<Result2<List<Any>>>() }

    val feedDetailResult: MutableLiveData<Result2<List<Feed?>>> by lazy { MutableLiveData<Result2<List<Feed?>>>() }
    val bannerResult: MutableLiveData<Result2<List<BannerTopic>>> by lazy { MutableLiveData<Result2<List<BannerTopic>>>() }
    val priradexStarResult: MutableLiveData<Result2<List<PriradexStar>>> by lazy { MutableLiveData<Result2<List<PriradexStar>>>() }

    /**
     * 推荐Tab页初始化加载数据接口
     */
    fun getRecommendFeedList() {
        launchMainOther<List<Any>> {
            request {
                recommendRepository.getRecommendResult()
            }
            success {
                // LiveData.value may only be set on the main thread, so this block relies on the
                // launch helper calling back there.
                recommendResult.value = Result2.Success(it)
            }
            error {
                recommendResult.value = Result2.Error(it)
            }
        }
    }

    /**
     * 获取动态详情页列表
     * @param lastRequestTime 下一页数据请求的时间戳
     * @param lastSortNumber 下一页数据排序号
     * @param size 每页数据长度
     */
    fun getFeedDetailFeedList(
        lastRequestTime: Long,
        lastSortNumber: Int,
        type: Int,
        size: Int
    ) {
        launchMainOther<List<Feed>> {
            request {
                recommendRepository.getRecommendFeedList(lastRequestTime, lastSortNumber, type, size)
            }
            success {
                // Saving comes before publishing, so the store already holds these feeds when
                // observers are notified.
                feedDAO.saveFeeds(it)
                feedDetailResult.value = Result2.Success(it)
            }
            error {
                feedDetailResult.value = Result2.Error(it)
            }

        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        launchMainOther<List<Any>> {
            request {
                recommendRepository.loadMore()
            }
            success {
                pageResult.value = Result2.Success(it)

            }
            error {
                pageResult.value = Result2.Error(it)
            }

        }
    }

    /**
     * 获取Banner话题列表，列表为空时不更新
     */
    fun getBanner() {
        // Unlike the other loaders, this uses launchMainPriradex, and a null or empty list counts as
        // success, so the type argument is nullable.
        launchMainPriradex<List<BannerTopic>> {
            requestBlock = {
                recommendRepository.getBannerTopics()
            }
            successBlock = {
                if (!it.isNullOrEmpty()) {
                    bannerResult.value = Result2.Success(it)
                }
            }
            errorBlock = {
            }

        }
    }

    fun getPriradexStars() {
        launchMainOther<List<PriradexStar>> {
            request {
                recommendRepository.getRecommendPriradexStars()
            }
            success {
                priradexStarResult.value = Result2.Success(it)
            }
            // Star failures are dropped the same way; priradexStarResult only ever receives Success
            // values.
            error {
            }
        }
    }

}
