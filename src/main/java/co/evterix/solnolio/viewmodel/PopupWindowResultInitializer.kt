/*
 * A factory that creates a new, empty live-data holder for a SmartTrackActivity result.
 */
package co.evterix.solnolio.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.solnolio.bean.SmartTrackActivity

private val PopupWindowResultInitializer: () -> MutableLiveData<Result2<SmartTrackActivity>> = { MutableLiveData() }
