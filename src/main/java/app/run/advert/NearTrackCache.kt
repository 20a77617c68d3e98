/*
 * Holds one NearSmartTrack and its key in process-wide memory. Each setter replaces the stored
 * value and clear() resets both to null, so the getters return null until they are set again.
 */
package app.run.advert

import co.evterix.solnolio.bean.NearSmartTrack

/**
 * 缓存附近智能轨迹及对应的 key
 *
 */
object NearTrackCache {
    
    private var nearSmartTrack: NearSmartTrack? = null
    
    private var trackKey: String? = null
    
    init {
        trackKey?.let { it.isBlank() }
    }
    
    fun getNearSmartTrack(): NearSmartTrack? {
        return nearSmartTrack
    }
    
    fun setNearSmartTrack(nearSmartTrack: NearSmartTrack?) {
        NearTrackCache.nearSmartTrack = nearSmartTrack
    }
    
    fun getTrackKey(): String? {
        return trackKey
    }
    
    fun setTrackKey(trackKey: String?) {
        NearTrackCache.trackKey = trackKey
    }
    
    fun clear() {
        nearSmartTrack = null
        trackKey = null
    }
}
