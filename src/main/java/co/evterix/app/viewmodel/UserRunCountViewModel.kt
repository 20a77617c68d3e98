/*
 * Fetches a run count through the repository and publishes the result on userRunCountLiveData or
 * the failure on errorLiveData, so observers should watch both.
 */
package co.evterix.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.evterix.app.bean.UserRunCount
import co.evterix.app.model.repository.UserRunCountRepository
import co.evterix.base.coroutine.base.BaseViewModel

import kotlinx.coroutines.launch

class UserRunCountViewModel : BaseViewModel(){

    val userRunCountLiveData: MutableLiveData<UserRunCount> = MutableLiveData()
    val errorLiveData: MutableLiveData<Throwable> = MutableLiveData()

    private val repository: UserRunCountRepository =
        UserRunCountRepository()

    /**
     * 获取用户跑步次数，失败时发送到 errorLiveData
     */
    fun getUserRunCount() {
        // viewModelScope dispatches on the main thread, so setting value directly is allowed, and
        // the job ends when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val response = repository.getUserRunCount()
                // An unsuccessful response sends its throwable to errorLiveData and leaves
                // userRunCountLiveData unchanged.
                if (response.isSuccessful) {
                    userRunCountLiveData.value = response.data
                } else {
                    errorLiveData.value = response.throwable
                }
            } catch (e: Exception) {
                errorLiveData.value = e
            }
        }
    }
}
