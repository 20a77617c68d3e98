/*
 * Declares a Retrofit suspend call that GETs recommended articles, sending lastWeight and size as
 * query parameters and returning a PriradexResponse wrapping the list.
 */
package co.evterix.feed.bean.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.feed.bean.RecommendArticle
import retrofit2.http.GET
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.article)
interface ArticleApi {
    /**
     * 文章推荐流
     */
    @GET("/article/recommendArticleList")
    suspend fun recommendArticleList(
        @Query("lastWeight") lastWeight: Int,
        @Query("size") size: Int,
    ): PriradexResponse<List<RecommendArticle>>
}
