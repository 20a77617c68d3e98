/*
 * Loads member center data: member info, VIP privileges, VIP goods and the auto-pay close request
 * go straight to MemberApi, while four advert slots are read from the advert provider on
 * Dispatchers.IO. getMemberAdvert starts the four advert reads at once and waits for all of them
 * before packing them into one MemberCenterAdvert. The API and the provider are each built on
 * first use and then reused.
 */
package co.evterix.member.mvvm.repository

import app.api.ApiFactory
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.PublicAdvert
import app.provider.AdvertProvider2
import app.provider.ProviderManager
import co.evterix.base.coroutine.base.BaseRepository
import app.member.api.MemberApi
import co.evterix.member.bean.Member
import co.evterix.member.bean.MemberCenterAdvert
import co.evterix.member.bean.VipGoodsData
import co.evterix.member.bean.VipPrivilege
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class MemberCenterRepository : BaseRepository() {


    /**
     * Created by ApiFactory.createForPhase on first access and shared by every API call here.
     */
    val menberApi: MemberApi by lazy {
        ApiFactory.createForPhase(MemberApi::class.java)
    }

    /**
     * Resolved from ProviderManager once, on first use; all four advert readers go through it.
     */
    val mAdvertProtocol: AdvertProvider2 by lazy {
        ProviderManager.advertProvider()
    }


    suspend fun getMember(): PriradexResponse<Member> {
        return menberApi.getMember()
    }

    suspend fun getVipPrivileges(): PriradexResponse<ArrayList<VipPrivilege>> {
        return menberApi.getPrivilegeList()
    }

    suspend fun getVipGoods(): PriradexResponse<List<VipGoodsData>> {
        return menberApi.getGoodsList()
    }

    /**
     * Runs the provider lookup on Dispatchers.IO, off the caller's dispatcher; the result may be
     * null when the slot has no advert.
     */
    suspend fun getTopAdvert(): PublicAdvert? {
        return withContext(Dispatchers.IO) {
            //获取广告信息
            return@withContext mAdvertProtocol.getAdvert(PublicAdvert.TYPE.MEMBER_TOP)
        }
    }

    suspend fun getDialogAdvert(): PublicAdvert? {
        return withContext(Dispatchers.IO) {
            //获取广告信息
            return@withContext mAdvertProtocol.getAdvert(PublicAdvert.TYPE.MEMBER_DIALOG)
        }
    }

    /**
     * Returns a non-null list for the position, unlike the single-slot readers above.
     */
    suspend fun getmemberBanner1Adverts(): List<PublicAdvert> {
        return withContext(Dispatchers.IO) {
            //获取广告信息
            return@withContext mAdvertProtocol.getAdvertsByPosition(PublicAdvert.TYPE.MEMBER_BANNER_1)
        }
    }

    suspend fun getmemberBanner2Adverts(): List<PublicAdvert> {
        return withContext(Dispatchers.IO) {
            //获取广告信息
            return@withContext mAdvertProtocol.getAdvertsByPosition(PublicAdvert.TYPE.MEMBER_BANNER_2)
        }
    }



    suspend fun getMemberAdvert() : MemberCenterAdvert {
        // coroutineScope binds the four async children to this call: if one fails, the others are
        // cancelled and the exception is rethrown here.
        return coroutineScope{
            val topAdvertDefrred = async {
                getTopAdvert()            }


            val dialogAdvertDeferred = async {
                getDialogAdvert()
            }

            val banner1AdvertsDeferred = async {
                getmemberBanner1Adverts()
            }

            val banner2AdvertsDeferred = async {
                getmemberBanner2Adverts()
            }

            // The awaits do not serialize the work, since all four reads are already running, so
            // the total time is about that of the slowest read.
            val topAdertResult = topAdvertDefrred.await()
            val dialogAdertResult = dialogAdvertDeferred.await()
            val memberBanner1AdertsResult = banner1AdvertsDeferred.await()

            val memberBanner2AdertsResult = banner2AdvertsDeferred.await()

            // Arguments are positional (top, dialog, banner 1, banner 2), so this order must
            // follow the constructor's parameters.
            MemberCenterAdvert(
                topAdertResult,
                dialogAdertResult,
                memberBanner1AdertsResult,
                memberBanner2AdertsResult
            )

        }
    }

    /**
     * Returns the closeAutoPay response, whose Void type carries no data.
     */
    suspend fun getMemberCenterData(): PriradexResponse<Void> {
        return menberApi.closeAutoPay()
    }
}
