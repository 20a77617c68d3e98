/*
 * Exposes repository requests to the UI as LiveData. Each public method starts a request through
 * launchMainPriradex. Its requestBlock calls the shared, lazily created repository, and its
 * success and error blocks wrap the outcome in Result2.Success or Result2.Error. The wrapped
 * result is set on the LiveData paired with that method. Calls need no order among themselves, but
 * each LiveData keeps only the latest result, so when one method's calls overlap, whichever
 * finishes last wins.
 */
package co.evterix.ppscale.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.app.api.PriradexResponse
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.ppscale.bean.BodyRecordItemBean
import co.evterix.ppscale.bean.BodyTrendsData
import co.evterix.ppscale.bean.LastInfoBean
import co.evterix.ppscale.bean.PPScaleItemValueBean
import co.evterix.ppscale.bean.PPScaleUserInfo
import co.evterix.ppscale.bean.VipTag
import co.evterix.ppscale.bean.WeighingData
import co.evterix.ppscale.repository.PPScaleRepository

class PPScaleViewModel: BaseViewModel() {

    /**
     * Created on first use by any request method or by repositoryOf, then shared by all of them
     * for the view model's lifetime; Kotlin's default lazy mode synchronizes that first creation.
     */
    private val mPPScaleRepository: PPScaleRepository by lazy { PPScaleRepository() }
    /**
     * Each public LiveData below is written only by its matching request method; the four typed
     * Result2<Nothing> carry Success(null) on success, since their requests return no payload.
     */
    val addUserInfoLiveData = MutableLiveData<Result2<PPScaleUserInfo>>()
    val updateResultLiveData = MutableLiveData<Result2<Nothing>>()
    val userInfoListLiveData = MutableLiveData<Result2<List<PPScaleUserInfo>>>()
    val userInfoLiveData = MutableLiveData<Result2<PPScaleUserInfo>>()
    /**
     * Kept private but handed out as MutableLiveData by getSelectedUserInfo, so callers can write
     * to it; no method in this class sets it.
     */
    private val selectedUserInfoLiveData = MutableLiveData<Result2<PPScaleUserInfo>>()
    val targetResultLiveData = MutableLiveData<Result2<Nothing>>()
    val deleteResultLiveData = MutableLiveData<Result2<Nothing>>()
    val changeResultLiveData = MutableLiveData<Result2<Nothing>>()
    val saveWeighingLiveData = MutableLiveData<Result2<WeighingData>>()
    val weighingDataLiveData = MutableLiveData<Result2<WeighingData>>()
    val weighingInfoLiveData = MutableLiveData<Result2<WeighingData>>()
    val lastInfoLiveData = MutableLiveData<Result2<LastInfoBean>>()
    val bodyTrendsLiveData = MutableLiveData<Result2<BodyTrendsData>>()
    val dictionaryDataLiveData = MutableLiveData<Result2<PPScaleItemValueBean>>()
    val healthReportLiveData = MutableLiveData<Result2<List<BodyRecordItemBean>>>()
    val vipTagLiveData = MutableLiveData<Result2<VipTag>>()


    /**
     * Gets the vip user tag.
     */
    fun getTag() {
        launchMainPriradex<VipTag> {
            // The !! turns a null repository result into a NullPointerException inside
            // requestBlock, so successBlock never receives null; every other request here that
            // ends in !! behaves the same way.
            requestBlock = { mPPScaleRepository.fetchVipTag()!! }
            // setValue only succeeds on the main thread, so this relies on launchMainPriradex
            // running successBlock and errorBlock there; moving a callback to a background thread
            // would require postValue.
            successBlock = { vipTagLiveData.setValue(Result2.Success(it)) }
            errorBlock = { vipTagLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun getUserInfoList() {
        launchMainPriradex<List<PPScaleUserInfo>> {
            // The list is published as the repository returns it, so an empty list arrives as
            // Success with no items rather than as an error.
            requestBlock = { mPPScaleRepository.fetchUserInfoList()!! }
            successBlock = { userInfoListLiveData.setValue(Result2.Success(it)) }
            errorBlock = { userInfoListLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun deleteUserInfo(memberId: Int) {
        launchMainPriradex<Nothing> {
            // The cast is unchecked because of generic erasure: at runtime it checks only that the
            // object is a PriradexResponse, not its type argument, and it exists to fit
            // launchMainPriradex<Nothing>.
            requestBlock = { mPPScaleRepository.deleteWeighingData(memberId) as PriradexResponse<Nothing> }
            // The parameter is ignored because a payload-free response has nothing to pass on, so
            // observers get Success(null) purely as a completion signal.
            successBlock = { _: Any? -> deleteResultLiveData.setValue(Result2.Success(null)) }
            errorBlock = { deleteResultLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun getUserInfo(memberId: Int) {
        launchMainPriradex<PPScaleUserInfo> {
        // Results go to userInfoLiveData, separate from addUserInfoLiveData, so a profile fetched
        // by id and one returned by addUserInfo reach different observers.
        requestBlock = { mPPScaleRepository.fetchUserInfoById(memberId)!! }
        successBlock = { userInfoLiveData.setValue(Result2.Success(it)) }
        errorBlock = { userInfoLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun getWeighingData(memberId: Int) {
        launchMainPriradex<WeighingData> {
            // weighingDataLiveData and weighingInfoLiveData share the WeighingData type but are
            // fed by different requests: this one by member id, weighingInfo by record id, while
            // saveWeighingData writes a third LiveData.
            requestBlock = { mPPScaleRepository.fetchWeighingData(memberId)!! }
            successBlock = { weighingDataLiveData.setValue(Result2.Success(it)) }
            errorBlock = { weighingDataLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun lastInfo(memberId: Int) {
        launchMainPriradex<LastInfoBean> {
            requestBlock = { mPPScaleRepository.fetchLastInfo(memberId)!! }
            successBlock = { lastInfoLiveData.setValue(Result2.Success(it)) }
            errorBlock = { lastInfoLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun weighingInfo(infoId: Int) {
        launchMainPriradex<WeighingData> {
            requestBlock = { mPPScaleRepository.fetchWeighingRecord(infoId)!! }
            successBlock = { weighingInfoLiveData.setValue(Result2.Success(it)) }
            errorBlock = { weighingInfoLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun addUserInfo(nick: String, gender: Int, birthday: String, height: Int) {
        launchMainPriradex<PPScaleUserInfo> {
            // Sends the four profile fields and publishes whatever PPScaleUserInfo the repository
            // returns, so observers see the repository's version rather than the arguments.
            requestBlock = { mPPScaleRepository.fetchUserInfo(nick, gender, birthday, height)!! }
            successBlock = { addUserInfoLiveData.setValue(Result2.Success(it)) }
            errorBlock = { addUserInfoLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun getDictionaryData(itemType: Int, memberId: Int, infoId: Int) {
        launchMainPriradex<PPScaleItemValueBean> {
            // All three ids are forwarded as given, with no defaulting or validation here.
            requestBlock = { mPPScaleRepository.fetchItemValue(itemType, memberId, infoId)!! }
            successBlock = { dictionaryDataLiveData.setValue(Result2.Success(it)) }
            errorBlock = { dictionaryDataLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun updateUserInfo(nick: String, gender: Int, birthday: String, height: Int, memberId: Int) {
        launchMainPriradex<Nothing> {
            // memberId is passed last, after the profile fields, whereas most other requests here
            // take it first.
            requestBlock = { mPPScaleRepository.saveRecord(nick, gender, birthday, height, memberId) as PriradexResponse<Nothing> }
            successBlock = { _: Any? -> updateResultLiveData.setValue(Result2.Success(null)) }
            errorBlock = { updateResultLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun targetUserInfo(targetValue: String, itemType: Int, memberId: Int) {
        launchMainPriradex<Nothing> {
            // targetValue stays a String and is forwarded unparsed with itemType and memberId;
            // only targetResultLiveData learns the outcome.
            requestBlock = { mPPScaleRepository.deleteRecord(targetValue, itemType, memberId) as PriradexResponse<Nothing> }
            successBlock = { _: Any? -> targetResultLiveData.setValue(Result2.Success(null)) }
            errorBlock = { targetResultLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun changeUserInfo(memberId: Int) {
        launchMainPriradex<Nothing> {
            // Reports through changeResultLiveData, not deleteUserInfo's deleteResultLiveData, so
            // observers of one are not triggered by the other.
            requestBlock = { mPPScaleRepository.deleteItem(memberId) as PriradexResponse<Nothing> }
            successBlock = { _: Any? -> changeResultLiveData.setValue(Result2.Success(null)) }
            errorBlock = { changeResultLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun saveWeighingData(lfWeightKg: Float,
                         lfHeightCm: Float,
                         lfAge: Int,
                         lfSex: Int,
                         lfZtwoLegs: Float,
                         lfBodyAge: Int,
                         lfIdealWeightKg: Float,
                         lfBmi: Float,
                         lfBmr: Int,
                         lfVfal: Int,
                         lfBoneKg: Float,
                         lfBodyFatPercentage: Float,
                         lfWaterPercentage: Float,
                         lfMuscleKg: Float,
                         lfProteinPercentage: Float,
                         lfBodyType: Int,
                         lfBodyScore: Int,
                         lfMusclePercentage: Float,
                         lfBodyFatKg: Float,
                         lfStWeightKg: Float,
                         lfLoseFatWeightKg: Float,
                         lfControlWeightKg: Float,
                         lfFatControlKg: Float,
                         lfBonePercentage: Float,
                         lfBodyMuscleControlKg: Float,
                         lfVfPercentage: Float,
                         lfHealthLevel: String,
                         lfFatLevel: String,
                         lfWhr: Float,
                         lfHealthReport: String,
                         scaleType: String,
                         scaleName: String,
                         impedance: Int,
                         lfWaist: Float,
                         lfHipLine: Float,
                         lfHeartRate: Float,
                         memberId: Int) {
        launchMainPriradex<WeighingData> {
            requestBlock = {
                mPPScaleRepository.uploadWeighingData(lfWeightKg,lfHeightCm,lfAge,lfSex,lfZtwoLegs,lfBodyAge,
                        lfIdealWeightKg,lfBmi,lfBmr,lfVfal,lfBoneKg,lfBodyFatPercentage,lfWaterPercentage,lfMuscleKg,
                        lfProteinPercentage,lfBodyType,lfBodyScore,lfMusclePercentage,lfBodyFatKg,lfStWeightKg,
                        lfLoseFatWeightKg,lfControlWeightKg,lfFatControlKg,lfBonePercentage,lfBodyMuscleControlKg,
                        lfVfPercentage,lfHealthLevel,lfFatLevel,lfWhr,lfHealthReport,scaleType,scaleName,impedance,
                        lfWaist,lfHipLine,lfHeartRate,memberId)!!
            }
            // The WeighingData returned by the upload is published, not the values passed in, so
            // observers see the result as the repository reports it.
            successBlock = { saveWeighingLiveData.setValue(Result2.Success(it)) }
            errorBlock = { saveWeighingLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun getBodyTrendsData(memberId: Int, searchType: Int, itemType: Int) {
        launchMainPriradex<BodyTrendsData> {
            // searchType and itemType are forwarded untouched, and every combination writes the
            // same bodyTrendsLiveData, so overlapping queries cannot be told apart unless
            // BodyTrendsData itself says which one it answers.
            requestBlock = { mPPScaleRepository.fetchBodyTrends(memberId, searchType, itemType)!! }
            successBlock = { bodyTrendsLiveData.setValue(Result2.Success(it)) }
            errorBlock = { bodyTrendsLiveData.setValue(Result2.Error(it)) }
        }
    }

    fun getHealthReport(memberId: Int, infoId: Int) {
        launchMainPriradex<List<BodyRecordItemBean>> {
            // Each member and record id pair publishes its list to the single
            // healthReportLiveData, replacing any earlier report.
            requestBlock = { mPPScaleRepository.fetchBodyRecords(memberId, infoId)!! }
            successBlock = { healthReportLiveData.setValue(Result2.Success(it)) }
            errorBlock = { healthReportLiveData.setValue(Result2.Error(it)) }
        }
    }

    /**
     * Returns the MutableLiveData itself, so observers and writers share one instance.
     */
    fun getSelectedUserInfo() = selectedUserInfoLiveData

    companion object {
        /**
         * The view model's repository, for the request blocks written as classes of their own.
         */
        @JvmStatic
        fun repositoryOf(viewModel: PPScaleViewModel) = viewModel.mPPScaleRepository
    }

}
