/*
 * Persists run settings in a KeyValueStore, each under its own string key with a fallback default
 * when the key is absent. Ints hold the count-down type, the targets and a pause-click counter, a
 * Boolean holds the count-down switch, and the run data types list is stored as a fastjson array
 * string. Nothing is cached, so every read goes to the store.
 */
package app.run.settings

import app.util.KeyValueStore
import app.core.json.GsonCodec
import com.alibaba.fastjson.JSON

class RunSettingStore(sp: KeyValueStore) {
    
    private var prefs: KeyValueStore = sp
    
    init {
        prefs.setCodec(GsonCodec())
    }
    
    /**
     * The no-argument form opens the store named run_setting, and the init block still sets the
     * codec on it.
     */
    constructor() : this(KeyValueStore.get("run_setting"))
    
    fun setCountDownType(countDown: Int) {
        prefs.putInt("count_down_type", countDown)
    }
    
    val clickPauseCount: Int
        get() = prefs.getInt("click_pause_count", 0)
    
    fun getCountDownType(): Int {
        return prefs.getInt("count_down_type", 0)
    }
    
    var targetDistance: Int
        get() = prefs.getInt("target_distance", 0)
        set(value) {
            prefs.putInt("target_distance", value)
        }
    
    var targetEnergy: Int
        get() = prefs.getInt("target_energy", 0)
        set(value) {
            prefs.putInt("target_energy", value)
        }
    
    /**
     * Each read parses a fresh list, so edits to the returned list persist only after it is
     * assigned back. An empty or unparsable value yields an empty list.
     */
    var runDataTypes: MutableList<Int>
        get(){
            val json = prefs.getString("rundata_type", "")
            if (json.isNotEmpty()){
                try {
                    return JSON.parseArray(json, Int::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            return ArrayList()
        }
        set(value) {
            prefs.putString("rundata_type", JSON.toJSONString(value))
        }
    
    var targetTime: Int
        get() = prefs.getInt("target_time", 0)
        set(value) {
            prefs.putInt("target_time", value)
        }
    /**
     * Defaults to true, unlike the other settings here.
     */
    var isCountDownOpen: Boolean
        get() = prefs.getBoolean("is_count_down_open", true)
        set(value) {
            prefs.putBoolean("is_count_down_open", value)
        }
    
    fun clearClickPauseCount() {
        prefs.remove("click_pause_count")
    }
    
    /**
     * Reads the count, then writes count + 1; with no stored value, the first call stores 1.
     */
    fun incrementClickPauseCount() {
        val count = clickPauseCount
        prefs.putInt("click_pause_count", count + 1)
    }
}
