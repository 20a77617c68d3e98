/*
 * Builds the recommend feed by starting seven repository requests at once in one coroutineScope
 * and then awaiting them in a fixed order. Feed A's items start the result list. Every other
 * result goes through repository.tryCatch and is stored in a repository field only when it is
 * non-null and non-empty, so the previous value stays otherwise. mixInFeeds runs last, after all
 * these fields are set.
 */
package co.evterix.feed.mvvm.repository

import co.evterix.app.domain.Feed
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class RecommendResultLoader(
        private val repository: RecommendRepository
) {

    /**
     * The async children belong to this scope, so the function returns only after all seven have
     * finished, even on the early return below.
     */
    suspend fun getRecommendResult(): List<Feed> = coroutineScope {

        val allFeeds = mutableListOf<Feed>()

        val feedA = async { repository.feedA() }
        val feedB = async { repository.feedB() }
        val feedC = async { repository.feedC() }
        val recommendPriradexStars = async { repository.getRecommendPriradexStars() }
        val recommendPublicAdvert = async { repository.getPublicAdvert() }
        val recommendArticles = async { repository.article() }
        val feedG = async { repository.feedG() }

        // Feed A is awaited without tryCatch.
        val receiveFeedA = feedA.await()
        if (receiveFeedA.isEmpty()) { // A 为空时直接返回，不处理其他结果
            return@coroutineScope allFeeds
        }else{
            allFeeds += receiveFeedA
        }

        val receiveFeedB = repository.tryCatch { feedB.await() }
        if (!receiveFeedB.isNullOrEmpty()) {
            repository.feedList = receiveFeedB
            // The first item's sortNumber becomes the stored sort number; a first sortNumber of 5
            // sets manualUserSortNumber to 5.
            repository.manualUserSortNumber = receiveFeedB.first().sortNumber
        }

        val receiveFeedC = repository.tryCatch { feedC.await() }
        if (!receiveFeedC.isNullOrEmpty()) {
            repository.sideList = receiveFeedC
            repository.manualBrandSortNumber = receiveFeedC.first().sortNumber
        }

        val receivePriradexStars = repository.tryCatch { recommendPriradexStars.await() }
        if (!receivePriradexStars.isNullOrEmpty()) {
            repository.priradexStars = receivePriradexStars
        }

        val receivePublicAdverts = repository.tryCatch { recommendPublicAdvert.await() }
        if (!receivePublicAdverts.isNullOrEmpty()) {
            repository.publicAdverts = receivePublicAdverts
        }

        val receiveArticles = repository.tryCatch { recommendArticles.await() }
        if (!receiveArticles.isNullOrEmpty()) {
            repository.articleList = receiveArticles
            // Articles take weight, not sortNumber, from their first item.
            repository.pageSortNumber = receiveArticles.first().weight
        }

        val receiveFeedG = repository.tryCatch { feedG.await() }
        if (!receiveFeedG.isNullOrEmpty()) {
            repository.brandList = receiveFeedG
            repository.recommendBrandSortNumber = receiveFeedG.first().sortNumber
        }

        // Only feed A's items are passed in; the other results reach mixInFeeds through the
        // repository fields set above.
        return@coroutineScope repository.mixInFeeds(allFeeds)
    }
}
