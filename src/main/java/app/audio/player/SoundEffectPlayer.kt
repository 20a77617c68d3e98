/*
 * Wraps one shared SoundPool that plays short sounds by name. Each name is loaded once and its
 * sample id cached; playback also needs the ready flag, which stays false until setReady(true).
 * Every started stream id is kept so stopAll can stop them. Loading a name that is already cached
 * instead stops everything and loops that sound, unless it matches lastName.
 */
package app.audio.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build

class SoundEffectPlayer private constructor() {

    private var soundPool: SoundPool? = null
    /**
     * Maps a sound name to the sample id SoundPool.load returned; the entry exists from the load
     * call on, before loading finishes.
     */
    private val idCache: HashMap<String, Int> = HashMap()
    private var streamIds: ArrayList<Int> = ArrayList()
    /**
     * Name last replayed from cache; loading a cached sound under this same name does nothing.
     */
    private var lastName: String = ""
    /**
     * Gates playWithOptions; this class never sets it true itself, so callers do, for example from
     * a load-complete listener.
     */
    private var ready: Boolean = false

    init {
        initSoundPool()
    }

    /**
     * Leaves soundPool holding a pool of up to 300 streams on the music stream type.
     */
    private fun initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val attr = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
            soundPool = SoundPool.Builder()
                .setMaxStreams(300)
                .setAudioAttributes(attr)
                .build()
        } else {
            soundPool =  SoundPool(300, AudioManager.STREAM_MUSIC, 0)
        }
        soundPool = SoundPool(300, AudioManager.STREAM_MUSIC, 0)
    }

    /** 停止所有正在播放的音频流。*/
    fun stopAll() {
        if (isAvailable()) {
            for (stream in streamIds) soundPool!!.stop(stream)
        }
    }

    /**
     * @param listener SoundPool.OnLoadCompleteListener
     */
    fun setLoadCompleteListener(listener: SoundPool.OnLoadCompleteListener?) {
        if (isAvailable()) {
            soundPool!!.setOnLoadCompleteListener(listener)
        }
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun loadPath(name: String, path: String?) {
        if (isAvailable()) {
            if (!idCache.containsKey(name)) { // 避免重复读取文件
                idCache[name] = (soundPool!!.load(path, 1))
            }else if(lastName != name) {
                // Cached and different from lastName: stop every tracked stream and loop this one,
                // since a loop of -1 repeats until stopped.
                stopAll()
                play(name, -1)
                lastName = name
            }
        }
    }

    fun loadResource(context: Context?, name: String, ringId: Int) {
        if (isAvailable()) {
            if (!idCache.containsKey(name)) { // 避免重复读取文件
                idCache[name] = soundPool!!.load(context, ringId, 1)
            } else if(lastName != name) {
                stopAll()
                play(name, -1)
                lastName = name
            }
        }
    }

    /**
     * Full volume (1) on both channels, priority 1 and normal rate 1.
     */
    fun play(sound: String, loop: Int): Int {
        return playWithOptions(sound, 1, 1, 1, loop, 1)
    }

    /**
     * 播放指定的音频。
     * @param sound 要播放的音频名称。
     * @param leftVolume 左声道的音量
     * @param rightVolume 右声道的音量
     * @param priority 音频的优先级
     * @param loop 音频的循环次数
     * @param rate 音频的播放速度
     */
    fun playWithOptions(
        sound: String,
        leftVolume: Int,
        rightVolume: Int,
        priority: Int,
        loop: Int,
        rate: Int
    ): Int {
        var streamId = -1
        if (isAvailable()) {
            // Plays only loaded names and only once ready; otherwise streamId stays -1 and nothing
            // is recorded.
            if (idCache.containsKey(sound) && ready) {
                streamId = soundPool!!.play(
                    idCache[sound]!!,
                    leftVolume.toFloat(),
                    rightVolume.toFloat(),
                    priority,
                    loop,
                    rate.toFloat()
                )
                println("streadmId:$streamId")
                streamIds.add(streamId)
            }
        }
        return streamId
    }

    fun setLastName(lastName: String) {
        this.lastName = lastName
    }

    /**
     * Recreates the pool when it is null, so callers get a non-null pool whenever this returns
     * true.
     */
    private fun isAvailable(): Boolean {
        // SoundPool 为空时重新创建
        if (soundPool == null) {
            initSoundPool()
        }
        return soundPool != null
    }

    companion object {
        private var instance: SoundEffectPlayer? = null
        /**
         * Checks again inside a lock on the class, so concurrent first calls build a single
         * player.
         */
        fun getInstance(): SoundEffectPlayer? {
            if (instance == null) {
                synchronized(SoundEffectPlayer::class.java) {
                    if (instance == null) {
                        instance = SoundEffectPlayer()
                    }
                }
            }
            return instance
        }
    }
}
