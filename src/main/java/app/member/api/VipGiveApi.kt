/*
 * Declares suspend Retrofit endpoints, tagged for the member host, for giving membership to a
 * friend. They cover the card and goods lists, a form-encoded sensitive-word check of the
 * giveWords text, and a friend list, and each result comes wrapped in PriradexResponse.
 */
package app.member.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.member.bean.SearchBirthday
import co.evterix.member.bean.SensitiveWords
import co.evterix.member.bean.VipSendCard
import co.evterix.member.bean.VipSendGoods
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Desc:赠送会员给好友
 */
@PriradexHost(PriradexHost.Host.member)
interface VipGiveApi {
    /**
     * Unlike the other list calls, this one returns a single VipSendCard object rather than a
     * list.
     */
    @GET("/member/give/cardList")
    suspend fun getCardList(): PriradexResponse<VipSendCard>

    /**
     * Desc:取赠送商品列表
     */
    @GET("/member/give/goodsList")
    suspend fun getSendGoodsList():
            PriradexResponse<List<VipSendGoods>>

    /**
     * 检查是否有敏感词
     */
    @FormUrlEncoded
    @POST("/member/give/checkSensitiveWords")
    suspend fun checkSensitiveWords(@Field("giveWords") giveWords: String): PriradexResponse<SensitiveWords>

    /**
     * 返回最近的生日好友
     */
    @GET("/member/give/friendList")
    suspend fun getFriendList(): PriradexResponse<List<SearchBirthday>>
}
