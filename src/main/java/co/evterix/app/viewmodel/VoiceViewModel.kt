/*
 * Loads the voice list and records a voice pack's use through two repositories, each built lazily
 * on first access. Both methods pass launchMainPriradex a request block plus result handlers. Only
 * the list load publishes its outcome, wrapped as Result2, to voiceListLiveData.
 */
package co.evterix.app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import app.running.service.RunDataFacade
import co.evterix.app.bean.Voice
import co.evterix.app.repository.VoiceListRepository
import co.evterix.app.repository.VoiceRepository
import co.evterix.base.coroutine.base.BaseViewModel

class VoiceViewModel : BaseViewModel() {
    private val mVoiceListRepository: VoiceListRepository by lazy {
        VoiceListRepository()
    }
    private val mVoiceRepository: VoiceRepository by lazy {
        VoiceRepository()
    }
    /**
     * Set to Success with the list or to Error by getVoiceInfo's handlers.
     */
    val voiceListLiveData: MutableLiveData<Result2<List<Voice>>> = MutableLiveData()

    fun getVoiceInfo() {
        launchMainPriradex<List<Voice>> {
            request {
                mVoiceListRepository.getVoiceList()
            }
            success {
                voiceListLiveData.value = Result2.Success(it)
            }
            error {
                voiceListLiveData.value = Result2.Error(it)
            }
        }
    }

    /**
     * No error handler is given here, so a failed request changes no observable state.
     */
    fun updateVoiceUseRecord(voicePackId: Int) {
        launchMainPriradex<String> {
            request {
                mVoiceRepository.getVoice(voicePackId)
            }
            success {
                RunDataFacade.getInstance().setVoice("man", null, 0, 0)
            }
        }
    }
}
