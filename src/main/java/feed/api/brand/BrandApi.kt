package feed.api.brand

import co.evterix.app.api.PriradexHost
import co.evterix.feed.bean.brand.Brand
import co.evterix.feed.bean.brand.BrandFidEntity
import co.evterix.feed.bean.brand.DisCoverBrandGroup
import retrofit2.http.Field
import retrofit2.http.GET
import rx.Observable

/**
 * Retrofit service for brand data; retrofit2.http.GET and retrofit2.http.Field are used as the GET and query annotations, so
 * parameter names must match the server.
 */
@PriradexHost(PriradexHost.Host.api)
interface BrandApi {

    /**
     * 推荐的品牌
     */
    @GET("/user/recommandUserBrands")
    fun recommendUserBrands(
    ): Observable<List<Brand>>


    /**
     * 品牌的简要介绍
     */
    @GET("/user/userBrandBrief")
    fun getUserBrandBrief(
            @Field("touid") toUid: Int
    ): Observable<Brand>

    /**
     * 品牌列表
     */
    @GET("user/userBrandLists")
    fun getUserBrandLists(): Observable<List<DisCoverBrandGroup>>

    /**
     * 推荐的fid
     */
    @GET("/feed/recommandFeedIds")
    fun getRecommendFeedIds(): Observable<List<BrandFidEntity>>


}
