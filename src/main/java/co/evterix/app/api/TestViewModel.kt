/*
 * Requests a shoe grade for a given id through a lazily created TestRepository, with each public
 * method passing the call to a different launcher inherited from BaseViewModel. Only
 * testApiSuspend publishes outcomes, writing Success or Error into the result LiveData; the other
 * variants change no shared state.
 */
package co.evterix.app.api

import androidx.lifecycle.MutableLiveData
import app.api.TestShoeGrade
import app.net.result.Result2
import co.evterix.base.coroutine.base.BaseViewModel

class TestViewModel : BaseViewModel() {
    val result = MutableLiveData<Result2<TestShoeGrade>>()

    /**
     * Created on the first request, then reused by every later call.
     */
    private val testRepository: TestRepository by lazy { TestRepository() }

    fun testApiCall1(shoeId: Int) {
        loadData<TestShoeGrade> {
            requestBlock = { testRepository.getShoeGrade1(shoeId) }
            successBlock = { it.toString() }
            errorBlock = { it.message }
        }
    }

    fun testApiCall2(shoeId: Int) {
        loadData {
            val response = testRepository.getShoeGrade1(shoeId)
            // Takes data only when the response succeeded and carries a non-null payload;
            // otherwise falls back to msg.
            if (response.isSuccessful && response.data != null) response.data.toString()
            else response.msg
        }
    }

    fun testApiSuspend(shoeId: Int) {
        launchMainPriradex<TestShoeGrade> {
            requestBlock = { testRepository.getShoeGradeResponse(shoeId) }
            // Setting value rather than calling postValue requires this block and errorBlock to
            // run on the main thread.
            successBlock = {
                it.toString()
                result.value = Result2.Success(it)
            }
            errorBlock = {
                it.message
                result.value = Result2.Error(it)
            }
        }
    }

    fun testApiSuspend2(shoeId: Int) {
        launchMainOther<PriradexResponse<TestShoeGrade>> {
            setRequestBlock { testRepository.getShoeGradeResponse(shoeId) }
            // The safe calls yield null when either the response or its data is null.
            setSuccessBlock { it?.data?.breathScore }
            setErrorBlock { }
        }
    }
}
