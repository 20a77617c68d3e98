package app.member.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.member.bean.SearchBirthday
import co.evterix.member.bean.SensitiveWords
import co.evterix.member.bean.VipSendCard
import co.evterix.member.bean.VipSendGoods
import r.b0.b
import r.b0.d
import r.b0.e
import r.b0.l_2

/**
 * Desc:赠送会员给好友
 */
@PriradexHost(PriradexHost.Host.member)
interface VipGiveApi {
    @e("/member/give/cardList")
    suspend fun getCardList(): PriradexResponse<VipSendCard?>?

    /**
     * Desc:取赠送商品列表
     */
    @e("/member/give/goodsList")
    suspend fun getSendGoodsList():
            PriradexResponse<List<VipSendGoods?>?>?

    /**
     * 检查是否有敏感词
     */
    @d
    @l_2("/member/give/checkSensitiveWords")
    suspend fun checkSensitiveWords(@b("giveWords") giveWords: String): PriradexResponse<SensitiveWords?>?

    /**
     * 返回最近的生日好友
     */
    @e("/member/give/friendList")
    suspend fun getFriendList(): PriradexResponse<MutableList<SearchBirthday?>?>?
}
