package app.member.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.member.bean.Member
import co.evterix.member.bean.VipGoodsData
import co.evterix.member.bean.VipPrivilege
import r.b0.e
import r.b0.l_2

@PriradexHost(PriradexHost.Host.member)
interface MemberApi {
    /**
     * Every call in this interface is a suspend function returning a nullable PriradexResponse, so
     * callers must handle null.
     */
    @e("/member/goodsList")
    suspend fun getGoodsList(): PriradexResponse<List<VipGoodsData?>>?

    //取会员特权列表
    @e("/member/privilege/list")
    suspend fun getPrivilegeList(): PriradexResponse<ArrayList<VipPrivilege?>?>?

    @e("/member/getMember")
    suspend fun getMember(): PriradexResponse<Member?>?

    @l_2("/member/autoPay/close")
    suspend fun closeAutoPay(): PriradexResponse<*>?
}
