/*
 * Declares suspend Retrofit endpoints for membership payment: a form-encoded POST that creates a
 * pre-pay order, and a GET that looks up an order's status by its id. Both return PriradexResponse
 * wrappers.
 */
package app.member.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.member.bean.OrderStatus
import co.evterix.member.bean.VipPayOrder
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Desc:会员支付
 */
@PriradexHost(PriradexHost.Host.member)
interface VipPayApi {
    /**
     * All seven arguments are sent as form fields, with price as a Long and payPlatform as an Int;
     * no values are checked on this side.
     */
    @FormUrlEncoded
    @POST("/member/doPrePay")
    suspend fun createPrePay(
        @Field("goodsId") goodsId: String,
        @Field("payPlatform") payPlatform: Int,
        @Field("verifyCode") verifyCode: String,
        @Field("price") price: Long,
        @Field("toUid") toUid: String,
        @Field("cardId") cardId: String,
        @Field("giveWords") giveWords: String,
    ): PriradexResponse<VipPayOrder>

    /**
     * 根据订单号，查询订单状态
     */
    @GET("/member/checkOrderStatus")
    suspend fun checkOrderStatus(
        @Query("orderId")
        orderId: String): PriradexResponse<OrderStatus>
}
