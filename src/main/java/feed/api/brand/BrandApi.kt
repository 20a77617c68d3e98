package feed.api.brand

import co.evterix.app.api.PriradexHost
import co.evterix.feed.bean.brand.Brand
import co.evterix.feed.bean.brand.BrandFidEntity
import co.evterix.feed.bean.brand.DisCoverBrandGroup
import r.b0.b
import r.b0.e
import rx.Observable

/**
 * Retrofit service for brand data; r.b0.e and r.b0.b are used as the GET and query annotations, so
 * parameter names must match the server.
 */
@PriradexHost(PriradexHost.Host.api)
interface BrandApi {

    /**
     * 推荐的品牌
     */
    @e("/user/recommandUserBrands")
    fun recommendUserBrands(
    ): Observable<List<Brand>>


    /**
     * 品牌的简要介绍
     */
    @e("/user/userBrandBrief")
    fun getUserBrandBrief(
            @b("touid") toUid: Int
    ): Observable<Brand>

    /**
     * 品牌列表
     */
    @e("user/userBrandLists")
    fun getUserBrandLists(): Observable<List<DisCoverBrandGroup>>

    /**
     * 推荐的fid
     */
    @e("/feed/recommandFeedIds")
    fun getRecommendFeedIds(): Observable<List<BrandFidEntity>>


}
