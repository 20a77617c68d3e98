/*
 * Fetches shoe grade and sales info for a shoe id through a lazily built ShoeGradeApi, either by
 * calling suspending API methods directly or by passing a call to executeSync on the IO
 * dispatcher.
 */
package co.evterix.app.api

import co.evterix.base.coroutine.base.BaseRepository
import app.api.TestShoeGrade
import app.api.ShoeGradeApi
import app.api.ApiFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TestRepository : BaseRepository(){

    /**
     * Built on first access, so ApiFactory is not called until a fetch runs.
     */
    private val testApi: ShoeGradeApi by lazy { ApiFactory.createForPhase(ShoeGradeApi::class.java) }


    /**
     * The !! throws NullPointerException rather than returning a null response.
     */
    suspend fun getShoeGradeResponse(shoeId: Int): PriradexResponse<TestShoeGrade> =
        testApi.getShoeGrade(shoeId)!!

    /**
     * Unwraps data; a null response or null data both throw NullPointerException.
     */
    suspend fun getShoeGradex(shoeId: Int): TestShoeGrade  =
        testApi.getShoeGrade(shoeId)!!.data!!

    // Runs the blocking call on the IO dispatcher
    suspend fun getShoeGrade1(shoeId: Int): PriradexResponse<TestShoeGrade> =
        withContext(Dispatchers.IO) {
            executeSync(testApi.getShoeGradeAsync(shoeId))
        }

    suspend fun getSalesInfo1(shoeId: Int) =
        withContext(Dispatchers.IO) {
            executeSync(testApi.getSalesInfo(shoeId))
        }

    suspend fun _getSalesInfo1(shoeId: Int) =
        withContext(Dispatchers.IO) {
            executeSync(testApi.getSalesInfo(shoeId))
        }

}
