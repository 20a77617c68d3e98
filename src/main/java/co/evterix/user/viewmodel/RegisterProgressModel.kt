/*
 * Keeps the data for a registration flow and a run-finish screen in LiveData fields that screens
 * observe. Each load or submit method gives launchMainPriradex from BaseViewModel three blocks: a
 * request block, a success block and an error block. The request block calls
 * RegisterProgressRepository, and the other two write the result, or the error's message, into the
 * matching field. Every request reports failure through the same errorMessage field, so that field
 * alone does not show which call failed.
 */
package co.evterix.user.viewmodel

import androidx.lifecycle.MutableLiveData
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.user.bean.RunFinishBean
import co.evterix.user.bean.SuggestFollows
import co.evterix.user.bean.SuggestGift
import co.evterix.user.bean.SuggestSports

class RegisterProgressModel : BaseViewModel() {

    /**
     * Built on first access through the repository getter, so a view model that never loads
     * anything never creates the repository.
     */
    private val repositoryLazy: kotlin.Lazy<RegisterProgressRepository> = lazy { RegisterProgressRepository() }

    /**
     * Created lazily like the repository and read only through suggestSports2.
     */
    private val suggestSportsLazy: kotlin.Lazy<MutableLiveData<List<SuggestSports>>> = lazy { MutableLiveData() }

    private val suggestFollows: MutableLiveData<List<SuggestFollows>> = MutableLiveData()
    private val followMessage: MutableLiveData<String> = MutableLiveData()
    private val suggestGift: MutableLiveData<SuggestGift> = MutableLiveData()
    private val runFinish: MutableLiveData<RunFinishBean> = MutableLiveData()
    /**
     * The error block of each request writes the Throwable's message here, and that message may be
     * null.
     */
    private val errorMessage = MutableLiveData<String>()

    private val repository
        get() = repositoryLazy.value

    private val suggestSports2
        get() = suggestSportsLazy.value

    /**
     * Each getter returns the MutableLiveData itself, so callers can also set values on it.
     */
    fun getSuggestGift() = suggestGift

    fun getSuggestSports() = suggestSports2

    fun getSuggestFollows() = suggestFollows

    fun getFollowMessage() = followMessage

    fun getErrorMsg() = errorMessage


    /**
     * 获取礼包推荐数据
     */
    fun loadSuggestGift() {
        launchMainPriradex<SuggestGift> {

            setSuccessBlock {
                suggestGift.value = it
            }

            setErrorBlock {
                errorMessage.value = it.message
            }

            setRequestBlock {
                repository.getSuggestGift()
            }
        }
    }

    /**
     * 获取运动类型推荐数据
     */
    fun loadSuggestSports(formType: Int) {
        // The explicit type argument fixes the result type that setSuccessBlock receives.
        launchMainPriradex<List<SuggestSports>> {

            setSuccessBlock {
                suggestSports2.value = it
            }

            setErrorBlock {
                suggestFollows.value = ArrayList()
                errorMessage.value = it.message
            }

            setRequestBlock {
                repository.getSuggestSports(formType)
            }
        }
    }

    /**
     * 关注提交数据
     */
    fun doFollows(uids: String) {
        launchMainPriradex<String> {

            setSuccessBlock {
                // The returned String is ignored, so observers get the same fixed text after any
                // successful submit.
                followMessage.value = "成功"
            }

            setErrorBlock {
                errorMessage.value = it.message
            }

            setRequestBlock {
                repository.submitStep(uids)
            }
        }
    }

    /**
     * 获取推荐好友数据
     */
    fun loadSuggestFollows(sportIds: String) {
        // The explicit type argument fixes the result type that setSuccessBlock receives.
        launchMainPriradex<List<SuggestFollows>> {

            setSuccessBlock {
                suggestFollows.value  = it
            }

            setErrorBlock {
                // On failure an empty list is posted, so observers see a cleared list instead of
                // the previous result.
                suggestFollows.value  = ArrayList()
                errorMessage.value = it.message
            }

            setRequestBlock {
                repository.getSuggestFollows(sportIds)
            }
        }
    }


    /**
     * 获取跑步完成数据
     */
    fun notifyRun(postRunId: Int) {
        launchMainPriradex<RunFinishBean> {
            setSuccessBlock {
                runFinish.value = it
            }

            setErrorBlock {
                errorMessage.value = it.message
            }

            setRequestBlock {
                repository.getRunFinishAd(postRunId)
            }
        }
    }

    /**
     * Exposes the field that notifyRun fills when its request succeeds.
     */
    fun getRunFinish() = runFinish
}
