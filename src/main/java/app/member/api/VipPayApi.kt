package app.member.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.member.bean.OrderStatus
import co.evterix.member.bean.VipPayOrder
import r.b0.b
import r.b0.d
import r.b0.e
import r.b0.l_2
import r.b0.q_2

/**
 * Desc:会员支付
 */
@PriradexHost(PriradexHost.Host.member)
interface VipPayApi {
    /**
     * All seven arguments are sent as form fields, so each needs a value even when it does not
     * apply.
     */
    @d
    @l_2("/member/doPrePay")
    suspend fun createPrePay(
        @b("goodsId") goodsId: String,
        @b("payPlatform") payPlatform: Int,
        @b("verifyCode") verifyCode: String,
        @b("price") price: Long,
        @b("toUid") toUid: String,
        @b("cardId") cardId: String,
        @b("giveWords") giveWords: String,
    ): PriradexResponse<VipPayOrder?>?

    /**
     * 根据订单号，查询订单状态
     */
    @e("/member/checkOrderStatus")
    suspend fun checkOrderStatus(
        @q_2("orderId")
        orderId: String): PriradexResponse<OrderStatus?>?
}
