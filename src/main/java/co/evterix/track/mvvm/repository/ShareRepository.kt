/*
 * Extends BaseRepository and holds a ChallengeCardApi proxy that ApiFactory.createForPhase creates
 * lazily on first access.
 */
package co.evterix.track.mvvm.repository

import app.api.ApiFactory
import track.api.ChallengeCardApi
import co.evterix.base.coroutine.base.BaseRepository

class ShareRepository : BaseRepository() {

    private val trackShareApi by lazy { ApiFactory.createForPhase(ChallengeCardApi::class.java) }


}
