/*
 * Wraps the VIP payment calls for coroutine callers. Submitting a pre-pay order and checking an
 * order's status go straight to a lazily built VipPayApi. The two advert lookups instead ask
 * ProviderManager's advert provider, running on the IO dispatcher.
 */
package co.evterix.member.mvvm.repository

import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.PublicAdvert
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.member.bean.OrderStatus
import co.evterix.member.bean.VipPayOrder
import app.api.ApiFactory
import app.member.api.VipPayApi
import app.provider.ProviderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayRepository : BaseRepository() {

    /**
     * Created on first use, so constructing the repository builds no API instance; later calls
     * reuse the same one.
     */
    private val vipPayApi: VipPayApi by lazy { ApiFactory.createForPhase(VipPayApi::class.java) }

    /**
     * 支付意向
     */
    suspend fun submitVipPayOrder(
        goodId: String,
        count: Int,
        payMode: String,
        price: Long,
        originPrice: String,
        platform: String,
        from: String
    ): PriradexResponse<VipPayOrder> = vipPayApi.createPrePay(
        goodId,
        count,
        payMode,
        price,
        originPrice,
        platform,
        from
    )

    /**
     * 获取支付成功弹窗的广告信息
     */
    suspend fun getPaysuccessAdvert(): PublicAdvert? {
        // Runs the provider lookup on the IO dispatcher and returns its result, which may be null.
        return withContext(Dispatchers.IO) {
            ProviderManager.advertProvider().getAdvert(57)
        }
    }

    /**
     * 返回弹窗广告
     */
    suspend fun getBackDialogAdvert(): PublicAdvert? {
        return withContext(Dispatchers.IO) {
            ProviderManager.advertProvider().getAdvert(59)
        }
    }

    /**
     * 查询订单状态
     */
    suspend fun queryOrderStatus(orderId: String): PriradexResponse<OrderStatus> {
        return vipPayApi.checkOrderStatus(orderId)
    }
}
