/*
 * Three GET calls, each taking a sort-number value and a count, and each returning a
 * PriradexResponse list of RecommendFeedBean.
 */
package co.evterix.feed.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.feed.bean.RecommendFeedBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The recommend stream's fids with their sort numbers: recommended, manual (by type) and brand.
 */
@PriradexHost(PriradexHost.Host.api)
interface RecommendFeedApi {

    /**
     * Besides the sort number and count, it sends pageType, loginUid and version.
     */
    @GET("/feed/recommendFeedList")
    suspend fun getRecommendFeedList(
        @Query("maxSortNum") maxSortNum: Long,
        @Query("count") count: Int,
        @Query("pageType") pageType: Int,
        @Query("loginUid") loginUid: Int,
        @Query("version") version: Int
    ): PriradexResponse<List<RecommendFeedBean>>

    /**
     * sortNumber here is an Int, while the other two calls take a Long, so a Long value has to be
     * narrowed before it is passed.
     */
    @GET("/feed/manualRecommendFeeds")
    suspend fun getManualRecommendFeeds(
        @Query("type") type: Int,
        @Query("sortNumber") sortNumber: Int,
        @Query("count") count: Int
    ): PriradexResponse<List<RecommendFeedBean>>

    /**
     * Takes the same queries as getRecommendFeedList except version, and names its cursor
     * sortNumber.
     */
    @GET("/feed/recommendBrandFeedList")
    suspend fun getRecommendBrandFeedList(
        @Query("sortNumber") sortNumber: Long,
        @Query("count") count: Int,
        @Query("pageType") pageType: Int,
        @Query("loginUid") loginUid: Int
    ): PriradexResponse<List<RecommendFeedBean>>
}
