package app.bodyscale.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.ppscale.bean.BodyRecordItemBean
import co.evterix.ppscale.bean.BodyTrendsData
import co.evterix.ppscale.bean.LastInfoBean
import co.evterix.ppscale.bean.PPScaleItemValueBean
import co.evterix.ppscale.bean.PPScaleUserInfo
import co.evterix.ppscale.bean.VipTag
import co.evterix.ppscale.bean.WeighingData
import r.b0.b
import r.b0.d
import r.b0.e
import r.b0.l_2
import r.b0.q_2

/**
 * Every endpoint here is resolved against the bodyscale host and returns a PriradexResponse. The
 * memberId parameter selects which scale user profile a call acts on; its value comes from the
 * caller. Form field names are sent exactly as written in the annotations, so renaming a Kotlin
 * parameter is harmless, but changing an annotation string changes what the server receives. In
 * saveWeighingData, the Kotlin names waist and hipLine are sent as "lfWaist" and "lfHipLine".
 * Birthdays are sent as yyyy-MM-dd text and heights in centimetres, as the inline comments state.
 * Some results are declared nullable, such as WeighingData? and the delete response, so callers
 * must handle null there.
 */
@PriradexHost(PriradexHost.Host.bodyscale)
interface BodyScaleApi {

    //获取标签
    @e("/bodyScale/tag")
    suspend fun getTag(): PriradexResponse<VipTag>

    //获取体重数据
    @e("/bodyScale/getWeighingData")
    suspend fun getWeighingData(@q_2("memberId") memberId: Int): PriradexResponse<WeighingData?>

    //删除体重数据
    @e("/bodyScale/delete")
    suspend fun deleteBodyScale(@q_2("memberId") memberId: Int): PriradexResponse<*>?

    //切换用户
    @e("/bodyScale/change")
    suspend fun changeMember(@q_2("memberId") memberId: Int): PriradexResponse<*>

    //提交目标值
    @l_2("/bodyScale/userInfo/target")
    @d
    suspend fun updateTarget(@b("targetValue") targetValue: String, @b("itemType") itemType: Int, @b("memberId") memberId: Int): PriradexResponse<*>

    //保存称重数据
    @l_2("/bodyScale/saveWeighingData")
    @d
    suspend fun saveWeighingData(@b("lfWeightKg") lfWeightKg: Float,
                         @b("lfHeightCm") lfHeightCm: Float,
                         @b("lfAge") lfAge: Int,
                         @b("lfSex") lfSex: Int,
                         @b("lfZtwoLegs") lfZtwoLegs: Float,
                         @b("lfBodyAge") lfBodyAge: Int,
                         @b("lfIdealWeightKg") lfIdealWeightKg: Float,
                         @b("lfBmi") lfBmi: Float,
                         @b("lfBmr") lfBmr: Int,
                         @b("lfVfal") lfVfal: Int,
                         @b("lfBoneKg") lfBoneKg: Float,
                         @b("lfBodyFatPercentage") lfBodyFatPercentage: Float,//体脂率
                         @b("lfWaterPercentage") lfWaterPercentage: Float,
                         @b("lfMuscleKg") lfMuscleKg: Float,
                         @b("lfProteinPercentage") lfProteinPercentage: Float,
                         @b("lfBodyType") lfBodyType: Int,
                         @b("lfBodyScore") lfBodyScore: Int,
                         @b("lfMusclePercentage") lfMusclePercentage: Float,
                         @b("lfBodyFatKg") lfBodyFatKg: Float,
                         @b("lfStWeightKg") lfStWeightKg: Float,
                         @b("lfLoseFatWeightKg") lfLoseFatWeightKg: Float,
                         @b("lfControlWeightKg") lfControlWeightKg: Float,
                         @b("lfFatControlKg") lfFatControlKg: Float,
                         @b("lfBonePercentage") lfBonePercentage: Float,
                         @b("lfBodyMuscleControlKg") lfBodyMuscleControlKg: Float,
                         @b("lfVfPercentage") lfVfPercentage: Float,
                         @b("lfHealthLevel") lfHealthLevel: String,
                         @b("lfFatLevel") lfFatLevel: String,
                         @b("lfWhr") lfWhr: Float,
                         @b("lfHealthReport") lfHealthReport: String,
                         @b("scaleType") scaleType: String,
                         @b("scaleName") scaleName: String,
                         @b("impedance") impedance: Int,
                         @b("lfWaist") waist: Float,
                         @b("lfHipLine") hipLine: Float,
                         @b("lfHeartRate") lfHeartRate: Float,
                         @b("memberId") memberId: Int): PriradexResponse<WeighingData>


    //获取称重信息
    @e("/bodyScale/weighingInfo")
    suspend fun getWeighingInfo(@q_2("infoId") infoId: Int):PriradexResponse<WeighingData?>

    //获取健康报告
    @e("/bodyScale/healthReport")
    suspend fun getHealthReport(@q_2("memberId") memberId: Int,
                        @q_2("infoId") infoId: Int):PriradexResponse<List<BodyRecordItemBean>>

    //获取上一条称重信息
    @e("/bodyScale/lastInfo")
    suspend fun getLastInfo(@q_2("memberId") memberId: Int): PriradexResponse<LastInfoBean>

    //获取称重数据趋势
    @e("/bodyScale/getBodyTrendsData")
    suspend fun getBodyTrendsData(
        @q_2("memberId") memberId: Int,
        @q_2("searchType") searchType:Int,
        @q_2("itemType") itemType:Int):PriradexResponse<BodyTrendsData>


    //获取用户列表
    @e("/bodyScale/getUserInfoList")
    suspend fun getUserInfoList():PriradexResponse<List<PPScaleUserInfo>>

    //获取用户信息
    @e("/bodyScale/getUserInfo")
    suspend fun getUserInfo(@q_2("memberId") memberId:Int):PriradexResponse<PPScaleUserInfo>

    //新增用户
    @l_2("/bodyScale/userInfo/add")
    @d
    suspend fun addUserInfo(@b("nick") nick:String,
                            @b("gender") gender:Int,
                            @b("birthday") birthday:String, //生日-----格式（yyyy-MM-dd）
                            @b("height") height:Int):PriradexResponse<PPScaleUserInfo> //身高----（单位：厘米）

    //修改用户
    @l_2("/bodyScale/userInfo/update")
    @d
    suspend fun updateUserInfo(@b("nick") nick:String,
                               @b("gender") gender:Int,
                               @b("birthday") birthday:String, //生日-----格式（yyyy-MM-dd）
                               @b("height") height:Int,//身高----（单位：厘米）
                               @b("memberId") memberId:Int):PriradexResponse<*>

    //字典数据
    @e("/bodyScale/getDictionaryData")
    suspend fun getDictionaryData(@q_2("itemType") itemType:Int,//项目编码
                          @q_2("memberId") memberId:Int,
                          @q_2("infoId") infoId: Int):PriradexResponse<PPScaleItemValueBean>

    /**
     * This takes the same fields as addUserInfo without memberId, plus a status value. It posts to
     * its own register path and returns the created PPScaleUserInfo.
     */
    @l_2("/bodyScale/userInfo/register")
    @d
    suspend fun registerUserInfo(
        @b("status") status: Int,
        @b("nick") nick: String,
        @b("gender") gender: Int,
        @b("birthday") birthday: String,
        @b("height") height: Int
    ): PriradexResponse<PPScaleUserInfo>

}
