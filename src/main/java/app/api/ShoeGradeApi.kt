/*
 * Retrofit endpoints on the wear host that fetch a shoe's grade, either as a Call or as a
 * suspending call, and its sales info.
 */
package app.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.wear)
interface ShoeGradeApi {

    /**
     * Same path as getShoeGrade below; this form returns a Call that the caller must execute or
     * enqueue.
     */
    @GET("getShoeGrade")
    fun getShoeGradeAsync(@Query("shoeId") shoeId: Int): Call<PriradexResponse<TestShoeGrade>>

    @GET("getShoeGrade")
    suspend fun getShoeGrade(@Query("shoeId") shoeId: Int): PriradexResponse<TestShoeGrade>?

    @GET("getSalesInfo")
    fun getSalesInfo(@Query("shoeId") shoeId: Int): Call<PriradexResponse<List<Any>>>
}
