/*
 * Loads track-level data from LevelRepository and hands it to observers as LiveData, each value
 * wrapped in Result2 as either Success or Error. Each public method launches one request through
 * launchMainPriradex, calls a single repository method in its request block, and writes the
 * outcome into its own LiveData from the success or error callback. The methods share only the
 * repository, so they can be called in any order, and each new result replaces the previous value
 * in its LiveData.
 */
package co.evterix.track.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.UserData
import co.evterix.track.bean.UserLastTrackIdBean
import co.evterix.track.bean.UserLevelData
import co.evterix.track.bean.UserTrackRank
import co.evterix.track.mvvm.repository.LevelRepository

class LevelViewModel : BaseViewModel() {

    /**
     * The lazy delegate builds the repository on first use, so a ViewModel that never starts a
     * request never creates one.
     */
    private val levelRepository by lazy { LevelRepository() }

    val trackLevels = MutableLiveData<Result2<List<TrackLevel>>>()

    val rankList = MutableLiveData<Result2<List<UserTrackRank>>>()

    val levelData = MutableLiveData<Result2<UserLevelData>>()

    val userInfo = MutableLiveData<Result2<UserData>>()

    /**
     * Unlike the other holders this is a var; assigning a new instance would leave observers
     * attached to the old one.
     */
    var lastTrackId = MutableLiveData<Result2<UserLastTrackIdBean>>()

    /**
     * Typed Void, so its Success case carries no usable payload and only signals that the request
     * completed.
     */
    val shoeStore = MutableLiveData<Result2<Void>>()

    fun getClassicLevel() {
        launchMainPriradex<List<TrackLevel>> {
            request {
                levelRepository.getTrackLevels()
            }
            success {
                // Assigning value requires the main thread, which the launchMainPriradex callbacks
                // are assumed to run on.
                trackLevels.value = Result2.Success(it)
            }
            // Failures are stored rather than thrown, so observers must check for Error before
            // reading data.
            error {
                trackLevels.value = Result2.Error(it)
            }
        }
    }

    fun getTrackId() {
        launchMainPriradex<UserLastTrackIdBean> {
            request {
                levelRepository.getLastTrackId()
            }
            success {
                lastTrackId.value = Result2.Success(it)
            }
            error {
                lastTrackId.value = Result2.Error(it)
            }
        }
    }

    fun userData() {
        launchMainPriradex<UserData> {
            request {
                levelRepository.getUserData()
            }
            success {
                userInfo.value = Result2.Success(it)
            }
            error {
                userInfo.value = Result2.Error(it)
            }
        }
    }

    /**
     * The rank list holds only the most recent call's result, whatever levelId it was for, so
     * observers cannot tell which level it belongs to from the value alone.
     */
    fun getUserTrackRankList(levelId: Int) {
        launchMainPriradex<List<UserTrackRank>> {
            request {
                levelRepository.getTrackRank(levelId)
            }
            success {
                rankList.value = Result2.Success(it)
            }
            error {
                rankList.value = Result2.Error(it)
            }
        }
    }

    fun checkShoeStore() {
        launchMainPriradex<Void> {
            request {
                levelRepository.getTrackSetting()
            }
            success {
                shoeStore.value = Result2.Success(it)
            }
            error {
                shoeStore.value = Result2.Error(it)
            }
        }
    }

    /**
     * As with rankList, levelData keeps only the latest call's result, whatever levelId was
     * passed.
     */
    fun getUserLevelData(levelId: Int) {
        launchMainPriradex<UserLevelData> {
            request {
                levelRepository.getUserLevel(levelId)
            }
            success {
                levelData.value = Result2.Success(it)
            }
            error {
                levelData.value = Result2.Error(it)
            }
        }
    }

}
