/*
 * Loads shoe-article data for a home screen from a remote API and an advert provider. The
 * single-list methods run blocking calls on the IO dispatcher. getShoeHomePageRecommend starts the
 * advert, recommended and big-data requests concurrently, then combines their results into one
 * ShoeHomePageRecommend.
 */
package co.evterix.shoe.mvvm.article

import app.api.ApiFactory
import app.provider.ProviderManager
import co.evterix.app.bean.PublicAdvert
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.shoe.bean.BannerWrapInfo
import co.evterix.shoe.bean.BigDataArticle
import co.evterix.shoe.bean.RecommendArticle
import co.evterix.shoe.bean.ShoeHomePageRecommend
import app.shoe.api.ShoeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class ShoeArticleRepository : BaseRepository() {
    /**
     * Created on first access, so the API proxy is only built once a request is made.
     */
    private val shoeApi by lazy {
        ApiFactory.create(ShoeApi::class.java)
    }

    suspend fun getRecommendArticles(
        pageNum: Int,
        pageSize: Int
    ): List<RecommendArticle> {
        return withContext(Dispatchers.IO) {
            // toBlocking().first() blocks the current thread until the first emitted list arrives,
            // which is why it runs inside Dispatchers.IO.
            shoeApi.getRecommendArticles(pageNum, pageSize).toBlocking().first()
        }
    }

    suspend fun getBigDataArticle(pageNum: Int, pageSize: Int): List<BigDataArticle> {
        return withContext(Dispatchers.IO) {
            shoeApi.getBigDataArticles(pageNum, pageSize).toBlocking().first()
        }
    }

    suspend fun getShoeHomePageRecommend(): ShoeHomePageRecommend {
        // Supervisor scope: a failing advert or big-data request must not cancel the others
        return supervisorScope {
            val advert = async {
                return@async getBannerPublicAdvert()
            }
            val recommendArticleListDeferred = async {
                getRecommendArticles(pageNum = 1, pageSize = 20)
            }
            val bigDataArticleListDeferred = async {
                getBigDataArticle(pageNum = 1, pageSize = 2)
            }
            val advertList = tryCatch { advert.await() }
            val bannerWrapInfo = BannerWrapInfo(advertList)
            val bigDataArticleList = tryCatch { bigDataArticleListDeferred.await() }
            // Awaited without tryCatch, so a failure of the recommended list throws out of the
            // whole call.
            val recommendArticles = recommendArticleListDeferred.await()
            ShoeHomePageRecommend(recommendArticles, bannerWrapInfo, bigDataArticleList)
        }
    }

    suspend fun getBannerPublicAdvert(): List<PublicAdvert> {
        return withContext(Dispatchers.IO) {
            // Reads the shoe adverts from the provider's advert protocol, on the IO dispatcher.
            ProviderManager.getAdvertProtocol().shoeAdvert
        }
    }
}
