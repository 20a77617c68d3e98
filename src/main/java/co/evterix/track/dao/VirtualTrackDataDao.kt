/*
 * Stores each virtual track as a JSON text file named track_ plus its id, inside a virtual-track
 * folder under the app's files directory, using the shared Gson instance. The single instance is
 * created lazily under a lock. Its constructor creates the folder if it is missing, so saves made
 * through instance have a folder to write into. deleteAllTracks empties the folder but keeps it.
 */
package co.evterix.track.dao

import app.util.AppContextHolder
import app.util.FileUtils
import app.core.json.GsonHolder
import co.evterix.track.bean.VirtualTrackData
import java.io.File
import kotlin.LazyThreadSafetyMode

class VirtualTrackDataDao private constructor() {

    init {
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    fun saveTrack(id: Int, virtualTrackData: VirtualTrackData) {
        FileUtils.writeText(dirPrefix + "track_$id", GsonHolder.gson.toJson(virtualTrackData))
    }

    //判断轨迹是否存在
    fun hasTrack(id: Int): Boolean {
        return File(dirPrefix + "track_$id").exists()
    }

    fun loadTrack(id: Int): VirtualTrackData? {
        val strTrack = FileUtils.readTextFile(dirPrefix + "track_$id")
        var gps: VirtualTrackData? = null
        try {
            // Any exception thrown while parsing, such as one from malformed JSON, is swallowed,
            // and loadTrack then returns null.
            gps = GsonHolder.gson.fromJson(strTrack, VirtualTrackData::class.java)
        } catch (e: Exception) {
        }
        return gps
    }

    /**
     * 清空轨迹
     */
    fun deleteAllTracks() {
        val dir = File(dirPath)
        if (dir.exists())
            // Only the folder's direct children are deleted.
            dir.listFiles()?.forEach {
                it.delete()
            }
    }


    companion object {
        @JvmStatic
        val instance: VirtualTrackDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VirtualTrackDataDao() }

        @JvmStatic
        val dirPath: String = AppContextHolder.getContext().filesDir.toString() + File.separator + "virtual-track"

        @JvmStatic
        val dirPrefix: String = dirPath + File.separator

    }
}
