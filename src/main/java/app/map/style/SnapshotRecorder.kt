/*
 * Contract for capturing a snapshot of a run record from an activity and handing the resulting
 * path to a registered callback.
 */
package app.map.style

import android.app.Activity

import co.evterix.app.domain.RunRecord

interface SnapshotRecorder {
    fun takeSnapshot(record: RunRecord, activity: Activity)

    fun setSnapshotCallback(callBack: SnapshotCallback)

    interface SnapshotCallback {
        fun onSnapshotReady(path: String)
    }
}
