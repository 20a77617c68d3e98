/*
 * Retrofit service on the recommend host: suggested sports by form type, suggested follows for the
 * given sport ids, following the given users, and a suggested gift. Both POSTs send form-encoded
 * fields.
 */
package app.recommend

import api.meta.MessageAnnotation
import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.user.bean.SuggestFollows
import co.evterix.user.bean.SuggestGift
import co.evterix.user.bean.SuggestSports
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.recommend)
interface RecommendApi {
    @GET("/suggest/sports")
    suspend fun getSuggestSports(@Query("formType") type: Int): PriradexResponse<List<SuggestSports>> // get

    @FormUrlEncoded
    @POST("/suggest/follows")
    suspend fun getSuggestFollows(@Field("sportIds") sportIds: String): PriradexResponse<List<SuggestFollows>>

    /**
     * Tagged with MessageAnnotation set to msg, unlike the other endpoints here, and its answer
     * carries a plain string.
     */
    @MessageAnnotation("msg")
    @FormUrlEncoded
    @POST("/suggest/doFollows")
    suspend fun doFollows(@Field("uids") uids: String): PriradexResponse<String>

    @GET("/suggest/gift")
    suspend fun getSuggestGift(): PriradexResponse<SuggestGift> // get
}
