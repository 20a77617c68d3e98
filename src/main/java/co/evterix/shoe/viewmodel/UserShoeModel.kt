/*
 * Loads a user's shoes and binds or unbinds a shoe for a watch type, handing outcomes to observers
 * as Result2 values. Each method runs a launchMainPriradex block where request calls the API, then
 * success or error posts into the LiveData field for that call.
 */
package co.evterix.shoe.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiFactory
import co.evterix.base.coroutine.base.BaseViewModel
import app.net.result.Result2
import co.evterix.app.api.PriradexResponse
import co.evterix.shoe.bean.UserShoe
import app.shoe.api.WatchShoeBindApi

class UserShoeModel : BaseViewModel() {
    /**
     * Built on first access, then reused for every call made by this view model.
     */
    private val shoeApi by lazy { ApiFactory.createForPhase(WatchShoeBindApi::class.java) }
    val userShoes = MutableLiveData<Result2<List<UserShoe>>>()
    /**
     * Typed Void, so observers can only tell Success from Error here.
     */
    val bindResult = MutableLiveData<Result2<Void>>()
    val unbindResult = MutableLiveData<Result2<Void>>()

    /**
     * 获取用户跑鞋列表
     */
    fun getUserShoe() {
        launchMainPriradex<List<UserShoe>> {
            request {
                shoeApi.getUserShoeList() as PriradexResponse<List<UserShoe>>
            }
            success {
                // Only success is posted here, since no error block is given for the list.
                userShoes.value = Result2.Success(it)
            }
        }
    }

    /**
     * 绑定跑鞋
     */
    fun bindShoe(userShoeId: Int, watchType: String) {
        launchMainPriradex<Void> {
            request {
                shoeApi.bindShoe(userShoeId, watchType) as PriradexResponse<Void>
            }
            success {
                bindResult.value = Result2.Success(it)
            }
            error {
                bindResult.value = Result2.Error(it)
            }
        }
    }

    /**
     * 解绑跑鞋
     */
    fun unbindShoe(userShoeId: Int, watchType: String) {
        // Works like bindShoe, but posts to unbindResult so the two outcomes stay apart.
        launchMainPriradex<Void> {
            request {
                shoeApi.unbindShoe(userShoeId, watchType) as PriradexResponse<Void>
            }
            success {
                unbindResult.value = Result2.Success(it)
            }
            error {
                unbindResult.value = Result2.Error(it)
            }
        }
    }

}
