/*
 * Wraps the server calls used by the registration-progress flow and the run-finish prompt. Each
 * suspend function forwards its argument to one endpoint of two lazily created APIs and returns
 * the PriradexResponse as received, catching no errors here.
 */
package co.evterix.user.viewmodel

import co.evterix.app.api.PriradexResponse
import app.api.ApiFactory
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.user.bean.RunFinishBean
import co.evterix.user.bean.SuggestFollows
import co.evterix.user.bean.SuggestGift
import co.evterix.user.bean.SuggestSports
import app.recommend.RecommendApi
import app.recommend.AdvertApi

class RegisterProgressRepository : BaseRepository() {

    /**
     * Both APIs are built with createForPhase on first use, so constructing the repository makes
     * no API instance.
     */
    private val mRegisterProcessApi: RecommendApi by lazy {
        ApiFactory.createForPhase(RecommendApi::class.java)
    }

    private val mRunFinishAdApi: AdvertApi by lazy { ApiFactory.createForPhase(AdvertApi::class.java) }

    /**
     * The uids string goes to doFollows as given; callers decide its format.
     */
    suspend fun submitStep(uids: String): PriradexResponse<String> = mRegisterProcessApi.doFollows(uids)

    suspend fun getSuggestSports(category: Int): PriradexResponse<List<SuggestSports>> =
        mRegisterProcessApi.getSuggestSports(category)

    suspend fun getSuggestGift(): PriradexResponse<SuggestGift> = mRegisterProcessApi.getSuggestGift()

    suspend fun getSuggestFollows(uids: String): PriradexResponse<List<SuggestFollows>> =
        mRegisterProcessApi.getSuggestFollows(uids)

    suspend fun getRunFinishAd(finishType: Int): PriradexResponse<RunFinishBean> = mRunFinishAdApi.getRunNotify(finishType)
}
