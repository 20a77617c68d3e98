/*
 * Passes each call straight to one lazily created BodyScaleApi service, imported as PPScaleApi,
 * and returns its nullable PriradexResponse unchanged. No method caches, reshapes or checks
 * results, so callers in coroutine scope handle nulls and errors. What each method does is set by
 * the API method it calls, whose name often differs from the repository method's own name.
 */
package co.evterix.ppscale.repository

import app.api.ApiFactory
import app.bodyscale.api.BodyScaleApi as PPScaleApi
import co.evterix.app.api.PriradexResponse
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.ppscale.bean.BodyRecordItemBean
import co.evterix.ppscale.bean.BodyTrendsData
import co.evterix.ppscale.bean.LastInfoBean
import co.evterix.ppscale.bean.PPScaleItemValueBean
import co.evterix.ppscale.bean.PPScaleUserInfo
import co.evterix.ppscale.bean.VipTag
import co.evterix.ppscale.bean.WeighingData

class PPScaleRepository : BaseRepository() {

    /**
     * Created through ApiFactory.createForPhase on first use and then shared by every method here.
     */
    private val mPPScaleApi: PPScaleApi by lazy {
        ApiFactory.createForPhase(PPScaleApi::class.java)
    }

    suspend fun fetchUserInfo(
        avatar: String,
        gender: Int,
        name: String,
        height: Int
    ): PriradexResponse<PPScaleUserInfo>? {
        // Sends the profile fields to addUserInfo and returns the user info it yields.
        return mPPScaleApi.addUserInfo(avatar, gender, name, height)
    }

    suspend fun saveRecord(
        avatar: String,
        gender: Int,
        name: String,
        weight: Int,
        height: Int
    ): PriradexResponse<*>? {
        // Forwards to updateUserInfo; the response body type is left open, so callers only learn
        // whether the call succeeded.
        return mPPScaleApi.updateUserInfo(avatar, gender, name, weight, height)
    }

    suspend fun fetchUserInfoById(userId: Int): PriradexResponse<PPScaleUserInfo>? {
        return mPPScaleApi.getUserInfo(userId)
    }

    suspend fun fetchWeighingData(weighingId: Int): PriradexResponse<WeighingData>? {
        return mPPScaleApi.getWeighingData(weighingId)
    }

    suspend fun fetchLastInfo(userId: Int): PriradexResponse<LastInfoBean>? {
        return mPPScaleApi.getLastInfo(userId)
    }

    suspend fun fetchWeighingRecord(weight: Int): PriradexResponse<WeighingData>? {
        return mPPScaleApi.getWeighingInfo(weight)
    }

    suspend fun fetchUserInfoByType(
        avatar: String,
        gender: Int,
        name: String,
        weight: Int,
        height: Int
    ): PriradexResponse<PPScaleUserInfo>? {
        // Height is passed first here but is declared last in this method; the arguments are
        // positional, so their order must match registerUserInfo's parameters.
        return mPPScaleApi.registerUserInfo(height, avatar, gender, name, weight)
    }

    suspend fun fetchUserInfoList(): PriradexResponse<List<PPScaleUserInfo>>? {
        return mPPScaleApi.getUserInfoList()
    }

    suspend fun deleteRecord(name: String, weight: Int, height: Int): PriradexResponse<*>? {
        // Forwards name, weight and height to updateTarget.
        return mPPScaleApi.updateTarget(name, weight, height)
    }

    suspend fun fetchBodyRecords(
        user: Int,
        weight: Int
    ): PriradexResponse<List<BodyRecordItemBean>>? {
        // Calls getHealthReport with the user and weight values and returns a list of record
        // items.
        return mPPScaleApi.getHealthReport(user, weight)
    }

    suspend fun deleteWeighingData(weighingId: Int): PriradexResponse<*>? {
        return mPPScaleApi.deleteBodyScale(weighingId)
    }

    suspend fun fetchItemValue(
        user: Int,
        weight: Int,
        height: Int
    ): PriradexResponse<PPScaleItemValueBean>? {
        return mPPScaleApi.getDictionaryData(user, weight, height)
    }

    suspend fun deleteItem(name: Int): PriradexResponse<*>? {
        // The Int parameter called name is passed as-is to changeMember.
        return mPPScaleApi.changeMember(name)
    }

    suspend fun fetchBodyTrends(userId: Int, type: Int, page: Int): PriradexResponse<BodyTrendsData>? {
        // Passes user, type and page through unchanged to getBodyTrendsData.
        return mPPScaleApi.getBodyTrendsData(userId, type, page)
    }

    suspend fun fetchVipTag(): PriradexResponse<VipTag>? {
        return mPPScaleApi.getTag()
    }

    /**
     * Takes 37 values of mixed Float, Int and String type; waist, fatXtime, gx, arms and legs are
     * Strings.
     */
    suspend fun uploadWeighingData(
        bmi: Float,
        boneMass: Float,
        bust: Int,
        constitution: Int,
        fat: Float,
        hip: Int,
        impedance: Float,
        muscleLevel: Float,
        score: Int,
        sex: Int,
        shirt: Float,
        shoulder: Float,
        tros: Float,
        visceralFat: Float,
        weight: Float,
        weightId: Int,
        bodyId: Int,
        coat: Float,
        arm: Float,
        leg: Float,
        ini: Float,
        w1: Float,
        w2: Float,
        w3: Float,
        w4: Float,
        fourK: Float,
        waist: String,
        fatXtime: String,
        bactera: Float,
        gx: String,
        arms: String,
        legs: String,
        uid: Int,
        calorie: Float,
        foot: Float,
        neck: Float,
        type: Int
    ): PriradexResponse<WeighingData>? {
        // The arguments follow the declaration order one for one; because they are positional,
        // swapping two neighbours of the same type would still compile but send the wrong fields.
        return mPPScaleApi.saveWeighingData(
            bmi,
            boneMass,
            bust,
            constitution,
            fat,
            hip,
            impedance,
            muscleLevel,
            score,
            sex,
            shirt,
            shoulder,
            tros,
            visceralFat,
            weight,
            weightId,
            bodyId,
            coat,
            arm,
            leg,
            ini,
            w1,
            w2,
            w3,
            w4,
            fourK,
            waist,
            fatXtime,
            bactera,
            gx,
            arms,
            legs,
            uid,
            calorie,
            foot,
            neck,
            type
        )
    }
}
