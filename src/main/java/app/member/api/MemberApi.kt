/*
 * Declares suspend Retrofit endpoints tagged for the member host, each returning a
 * PriradexResponse wrapper: the goods list, privilege list and member info by GET, and closing
 * auto-pay by POST.
 */
package app.member.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.member.bean.Member
import co.evterix.member.bean.VipGoodsData
import co.evterix.member.bean.VipPrivilege
import retrofit2.http.GET
import retrofit2.http.POST

@PriradexHost(PriradexHost.Host.member)
interface MemberApi {
    @GET("/member/goodsList")
    suspend fun getGoodsList(): PriradexResponse<List<VipGoodsData>>

    //取会员特权列表
    @GET("/member/privilege/list")
    suspend fun getPrivilegeList(): PriradexResponse<ArrayList<VipPrivilege>>

    @GET("/member/getMember")
    suspend fun getMember(): PriradexResponse<Member>

    /**
     * Sends no parameters, and the wrapper carries no payload type.
     */
    @POST("/member/autoPay/close")
    suspend fun closeAutoPay(): PriradexResponse<Void>
}
