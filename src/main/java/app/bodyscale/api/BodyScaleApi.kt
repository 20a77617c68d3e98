/*
 * Declares the Retrofit service for the body scale backend. Every function is a suspend call that
 * must run inside a coroutine. GET functions put their arguments into the query string, and POST
 * functions send theirs as a form-encoded body. Retrofit requires @FormUrlEncoded on any method
 * that has @Field parameters, so removing that annotation stops the service from being created.
 * Most calls are keyed by memberId, getWeighingInfo uses only infoId, getHealthReport and
 * getDictionaryData send both, and getTag and getUserInfoList take no parameters. saveWeighingData
 * posts one measurement as 37 separate form fields and gets back a WeighingData.
 */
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
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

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
    @GET("/bodyScale/tag")
    suspend fun getTag(): PriradexResponse<VipTag>

    //获取体重数据
    @GET("/bodyScale/getWeighingData")
    suspend fun getWeighingData(@Query("memberId") memberId: Int): PriradexResponse<WeighingData>

    //删除体重数据
    @GET("/bodyScale/delete")
    suspend fun deleteBodyScale(@Query("memberId") memberId: Int): PriradexResponse<*>?

    //切换用户
    @GET("/bodyScale/change")
    suspend fun changeMember(@Query("memberId") memberId: Int): PriradexResponse<*>

    //提交目标值
    @POST("/bodyScale/userInfo/target")
    @FormUrlEncoded
    suspend fun updateTarget(@Field("targetValue") targetValue: String, @Field("itemType") itemType: Int, @Field("memberId") memberId: Int): PriradexResponse<*>

    //保存称重数据
    @POST("/bodyScale/saveWeighingData")
    @FormUrlEncoded
    suspend fun saveWeighingData(@Field("lfWeightKg") lfWeightKg: Float,
                         @Field("lfHeightCm") lfHeightCm: Float,
                         @Field("lfAge") lfAge: Int,
                         @Field("lfSex") lfSex: Int,
                         @Field("lfZtwoLegs") lfZtwoLegs: Float,
                         @Field("lfBodyAge") lfBodyAge: Int,
                         @Field("lfIdealWeightKg") lfIdealWeightKg: Float,
                         @Field("lfBmi") lfBmi: Float,
                         @Field("lfBmr") lfBmr: Int,
                         @Field("lfVfal") lfVfal: Int,
                         @Field("lfBoneKg") lfBoneKg: Float,
                         @Field("lfBodyFatPercentage") lfBodyFatPercentage: Float,//体脂率
                         @Field("lfWaterPercentage") lfWaterPercentage: Float,
                         @Field("lfMuscleKg") lfMuscleKg: Float,
                         @Field("lfProteinPercentage") lfProteinPercentage: Float,
                         @Field("lfBodyType") lfBodyType: Int,
                         @Field("lfBodyScore") lfBodyScore: Int,
                         @Field("lfMusclePercentage") lfMusclePercentage: Float,
                         @Field("lfBodyFatKg") lfBodyFatKg: Float,
                         @Field("lfStWeightKg") lfStWeightKg: Float,
                         @Field("lfLoseFatWeightKg") lfLoseFatWeightKg: Float,
                         @Field("lfControlWeightKg") lfControlWeightKg: Float,
                         @Field("lfFatControlKg") lfFatControlKg: Float,
                         @Field("lfBonePercentage") lfBonePercentage: Float,
                         @Field("lfBodyMuscleControlKg") lfBodyMuscleControlKg: Float,
                         @Field("lfVfPercentage") lfVfPercentage: Float,
                         @Field("lfHealthLevel") lfHealthLevel: String,
                         @Field("lfFatLevel") lfFatLevel: String,
                         @Field("lfWhr") lfWhr: Float,
                         @Field("lfHealthReport") lfHealthReport: String,
                         @Field("scaleType") scaleType: String,
                         @Field("scaleName") scaleName: String,
                         @Field("impedance") impedance: Int,
                         @Field("lfWaist") waist: Float,
                         @Field("lfHipLine") hipLine: Float,
                         @Field("lfHeartRate") lfHeartRate: Float,
                         @Field("memberId") memberId: Int): PriradexResponse<WeighingData>


    //获取称重信息
    @GET("/bodyScale/weighingInfo")
    suspend fun getWeighingInfo(@Query("infoId") infoId: Int):PriradexResponse<WeighingData>

    //获取健康报告
    @GET("/bodyScale/healthReport")
    suspend fun getHealthReport(@Query("memberId") memberId: Int,
                        @Query("infoId") infoId: Int):PriradexResponse<List<BodyRecordItemBean>>

    //获取上一条称重信息
    @GET("/bodyScale/lastInfo")
    suspend fun getLastInfo(@Query("memberId") memberId: Int): PriradexResponse<LastInfoBean>

    //获取称重数据趋势
    @GET("/bodyScale/getBodyTrendsData")
    suspend fun getBodyTrendsData(
        @Query("memberId") memberId: Int,
        @Query("searchType") searchType:Int,
        @Query("itemType") itemType:Int):PriradexResponse<BodyTrendsData>


    //获取用户列表
    @GET("/bodyScale/getUserInfoList")
    suspend fun getUserInfoList():PriradexResponse<List<PPScaleUserInfo>>

    //获取用户信息
    @GET("/bodyScale/getUserInfo")
    suspend fun getUserInfo(@Query("memberId") memberId:Int):PriradexResponse<PPScaleUserInfo>

    //新增用户
    @POST("/bodyScale/userInfo/add")
    @FormUrlEncoded
    suspend fun addUserInfo(@Field("nick") nick:String,
                            @Field("gender") gender:Int,
                            @Field("birthday") birthday:String, //生日-----格式（yyyy-MM-dd）
                            @Field("height") height:Int):PriradexResponse<PPScaleUserInfo> //身高----（单位：厘米）

    //修改用户
    @POST("/bodyScale/userInfo/update")
    @FormUrlEncoded
    suspend fun updateUserInfo(@Field("nick") nick:String,
                               @Field("gender") gender:Int,
                               @Field("birthday") birthday:String, //生日-----格式（yyyy-MM-dd）
                               @Field("height") height:Int,//身高----（单位：厘米）
                               @Field("memberId") memberId:Int):PriradexResponse<*>

    //字典数据
    @GET("/bodyScale/getDictionaryData")
    suspend fun getDictionaryData(@Query("itemType") itemType:Int,//项目编码
                          @Query("memberId") memberId:Int,
                          @Query("infoId") infoId: Int):PriradexResponse<PPScaleItemValueBean>

    /**
     * Registers a scale user with the same nick, gender, birthday and height fields as
     * addUserInfo, plus a status field. Like addUserInfo, it sends no memberId and returns the
     * PPScaleUserInfo that the server builds. The birthday is plain text, so
     * BirthdayFormatter.formatBirthday can turn eight-digit input such as 20050317 into the
     * 2005-03-17 form that addUserInfo documents. Height is an Int, so a fractional centimetre
     * value must be converted to a whole number before the call.
     */
    @POST("/bodyScale/userInfo/register")
    @FormUrlEncoded
    suspend fun registerUserInfo(
        @Field("status") status: Int,
        @Field("nick") nick: String,
        @Field("gender") gender: Int,
        @Field("birthday") birthday: String,
        @Field("height") height: Int
    ): PriradexResponse<PPScaleUserInfo>

}
