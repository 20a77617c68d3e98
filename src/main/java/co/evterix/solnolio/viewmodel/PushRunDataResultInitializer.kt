/*
 * A factory that creates a new, empty live-data holder for a SmartTrackResult.
 */
package co.evterix.solnolio.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.solnolio.bean.SmartTrackResult

private val PushRunDataResultInitializer: () -> MutableLiveData<Result2<SmartTrackResult>> = { MutableLiveData() }
