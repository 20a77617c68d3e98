/*
 * Collects the data for gifting a VIP membership. Giftable goods, recent birthdays, greeting cards
 * and the sensitive-word check come from a lazily created VipGiveApi, and those calls return its
 * PriradexResponse wrappers unchanged. User search uses a separate SearchApi built with
 * ApiFactory.create rather than createForPhase.
 */
package co.evterix.member.mvvm.repository

import co.evterix.app.api.PriradexResponse
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.member.bean.SearchBirthday
import co.evterix.member.bean.SensitiveWords
import co.evterix.member.bean.VipSendCard
import co.evterix.member.bean.VipSendGoods
import co.evterix.other.search.bean.SearchAllBean
import app.api.ApiFactory
import app.member.api.VipGiveApi
import search.api.SearchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 开通会员赠送会员数据
 */
class SendVipRepository : BaseRepository() {

    private val sendVipApi: VipGiveApi by lazy { ApiFactory.createForPhase(VipGiveApi::class.java) }

    private val searchApiv2: SearchApi by lazy { ApiFactory.create(SearchApi::class.java) }

    /**
     * 获取可赠送的商品列表
     */
    suspend fun getVipSendGoods(): PriradexResponse<List<VipSendGoods>> {
        return sendVipApi.getSendGoodsList()
    }

    /**
     * 获取最近的生日
     */
    suspend fun getSearchBirthdays(): PriradexResponse<List<SearchBirthday>> {
        return sendVipApi.getFriendList()
    }

    /**
     * 普通搜索
     */
    suspend fun searchCommonUser(
        keyword: String,
        page: Int,
        pageSize: Int,
        searchTypes: String
    ): SearchAllBean? {
        // The search API returns an RxJava stream, and toBlocking().first() holds the thread until
        // the first emission, so the wait is moved onto the IO dispatcher; an empty stream makes
        // first() throw.
        return withContext(Dispatchers.IO) {
            searchApiv2.searchByTypes(keyword, page, pageSize, searchTypes)
                .toBlocking()
                .first()
        }
    }

    /**
     * 获取祝福卡
     */
    suspend fun getVipSendCard(): PriradexResponse<VipSendCard> {
        return sendVipApi.getCardList()
    }

    suspend fun getSensitiveWords(content: String):PriradexResponse<SensitiveWords> {
        return sendVipApi.checkSensitiveWords(content)
    }
}
