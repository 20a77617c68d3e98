/*
 * Typed accessors over a KeyValueStore for launch time, run count and a play-video value; reads
 * pass 0 as the default.
 */
package track.prefs

import app.util.KeyValueStore

open class TrackPrefs @JvmOverloads constructor(private val sp: KeyValueStore = KeyValueStore.getPersonal()) {

    val launchTime: Int
        get() = sp.getInt("launch_time", 0)

    fun setLaunchTime(time: Int) {
        sp.putInt("launch_time", time)
    }

    val runNum: Int
        get() = sp.getInt("run_num", 0)

    fun setPlayVideo(type: Int) {
        sp.putInt("play_video", type)
    }

    fun clearRunNum() {
        sp.remove("run_num")
    }

    fun setRunNum(num: Int) {
        sp.putInt("run_num", num)
    }


}
