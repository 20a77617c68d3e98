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

/**
 * Each request writes its outcome into one LiveData as Success or Error, so observers see a single
 * stream per request and the latest call overwrites the earlier value.
 */
class LevelViewModel : BaseViewModel() {

    /**
     * Lazy, so the repository is built on the first request rather than when the view model is
     * created.
     */
    private val levelRepository by lazy { LevelRepository() }

    val trackLevels = MutableLiveData<Result2<List<TrackLevel>>>()

    val rankList = MutableLiveData<Result2<List<UserTrackRank>>>()

    val levelData = MutableLiveData<Result2<UserLevelData?>>()

    val userInfo = MutableLiveData<Result2<UserData?>>()

    /**
     * Unlike the other streams this is a var, so an observer attached before the property is
     * reassigned keeps watching the old LiveData and misses later results.
     */
    var lastTrackId = MutableLiveData<Result2<UserLastTrackIdBean>>()

    /**
     * Carries only success or failure; the success payload is typed Void? and holds no data.
     */
    val shoeStore = MutableLiveData<Result2<Void?>>()

    fun getClassicLevel() {
        launchMainPriradex<List<TrackLevel>> {
            onRequest {
                levelRepository.getTrackLevels()
            }
            onSuccess {
                // Assigning value requires the main thread, which the launchMainPriradex callbacks
                // are assumed to run on.
                trackLevels.value = Result2.Success(it)
            }
            onFailure {
                trackLevels.value = Result2.Error(it)
            }
        }
    }

    fun getTrackId() {
        launchMainPriradex<UserLastTrackIdBean> {
            onRequest {
                levelRepository.getLastTrackId()
            }
            onSuccess {
                lastTrackId.value = Result2.Success(it)
            }
            onFailure {
                lastTrackId.value = Result2.Error(it)
            }
        }
    }

    fun userData() {
        launchMainPriradex<UserData> {
            onRequest {
                levelRepository.getUserData()
            }
            onSuccess {
                userInfo.value = Result2.Success(it)
            }
            onFailure {
                userInfo.value = Result2.Error(it)
            }
        }
    }

    /**
     * The results are not keyed by levelId, so overlapping calls for different levels land in the
     * same rankList.
     */
    fun getUserTrackRankList(levelId: Int) {
        launchMainPriradex<List<UserTrackRank>> {
            onRequest {
                levelRepository.getTrackRank(levelId)
            }
            onSuccess {
                rankList.value = Result2.Success(it)
            }
            onFailure {
                rankList.value = Result2.Error(it)
            }
        }
    }

    fun checkShoeStore() {
        launchMainPriradex<Void?> {
            onRequest {
                levelRepository.getTrackSetting()
            }
            onSuccess {
                shoeStore.value = Result2.Success(it)
            }
            onFailure {
                shoeStore.value = Result2.Error(it)
            }
        }
    }

    fun getUserLevelData(levelId: Int) {
        launchMainPriradex<UserLevelData> {
            onRequest {
                levelRepository.getUserLevel(levelId)
            }
            onSuccess {
                levelData.value = Result2.Success(it)
            }
            onFailure {
                levelData.value = Result2.Error(it)
            }
        }
    }

}
