/*
 * Plays a looping metronome ring through the shared SoundEffectPlayer, matched to the beat set in
 * the session's recordInfo. On pause and resume, resetPlayback runs updateMetronome, which either
 * stops all sounds or turns value and interval into a beat length and ring file name. A beat equal
 * to defaultTempo uses the bundled ring; otherwise a cached file is loaded, or for shorter beats
 * the raw ring is decoded to a file, trimmed and loaded. Playback starts in LoadListener when
 * SoundPool reports a load complete, or at once when the ring was already cached.
 */
package app.running.metronome

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.SoundPool
import android.os.Build
import app.audio.config.AudioConfig
import app.audio.listener.PlaybackListener
import app.audio.player.AudioTrimmer
import app.audio.player.SoundEffectPlayer
import app.audio.player.SoundLoader
import app.util.FileUtils
import co.evterix.app.jni.RecordManager
import co.evterix.app.record.R
import co.evterix.app.running.audio.bean.Audio
import java.io.File

/**
 * 节奏器铃声播放器
 */
class MetronomeRingPlayer(context: Context?, recordManager: RecordManager?) :
    RecordSessionBase(context, recordManager) {

    /**
     * LoadListener plays this name, so it must be set before any load completes.
     */
    private var ringName: String? = null
    private var ringPath: String? = null

    private var defaultRingName = "run_stride_rate_ring.mp3"
    private var ringDescriptor: AssetFileDescriptor? = null
    /** 默认节拍 */
    private var defaultTempo = 0

    /**
     * Registers LoadListener on the shared pool, replacing any earlier listener, and takes
     * defaultTempo from FileUtils.getAudioDuration of the same raw ring.
     */
    init {
        val soundEffectPlayer = SoundEffectPlayer.getInstance()
        soundEffectPlayer!!.setLoadCompleteListener(LoadListener())
        ringDescriptor = context!!.resources.openRawResourceFd(R.raw.run_stride_rate_ring)
        defaultTempo = FileUtils.getAudioDuration(context, R.raw.run_stride_rate_ring)
    }

    override fun onPause() {
        super.onPause()
        resetPlayback()
    }

    override fun onResume() {
        super.onResume()
        resetPlayback()
    }

    override fun onFinish() {
        super.onFinish()
        SoundEffectPlayer.getInstance()!!.stopAll()
    }

    /**
     * Clearing lastName makes the next load of an already cached ring stop and replay it instead
     * of ignoring it.
     */
    fun resetPlayback() {
        SoundEffectPlayer.getInstance()!!.setLastName("")
        updateMetronome()
    }

    /**
    根据记录状态更新节拍器的声音。
     */
    fun updateMetronome() {
        // 在节奏器未开启时停止音频的播放
        if (!recordManager.isRunning || recordInfo.isMetronomeOpen.not()) {
            SoundEffectPlayer.getInstance()!!.stopAll()
            return
        }

        onTempoChanged(recordInfo.getMetronomeValue(), recordInfo.getMetronomeInterval())
    }

    /**
     * 将铃声拷贝到文件系统中
     * @param descriptor AssetFileDescriptor
     * @param outPath 输出路径
     */
    private fun loadRing(descriptor: AssetFileDescriptor, outPath: String) {
        // 删除已存在的输出文件
        if (FileUtils.fileExists(outPath)) FileUtils.deleteRecursively(File(outPath))
        // 创建文件夹
        FileUtils.makeDirectory(File(outPath).parent)

        // 将音频文件解码出来，并创建音频到本地
        val loader = SoundLoader.getInstance()
        // SoundLoader writes the decoded ring to outPath and reports to a ProgressListener.
        loader.load(descriptor, outPath, ProgressListener(descriptor))
    }

    /** 提取音频 */
    private fun decodeAudio(inPath: String): Audio? {
        // Returns null when the file is missing, below API 16, or when parsing throws.
        if (FileUtils.fileExists(inPath).not())  return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                return Audio.createAudioFromFile(File(inPath))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 剪辑指定节拍的音频，并创建音频文件到本地；加载音频到SoundEffectPlayer中。
     * @param descriptor AssetFileDescriptor
     * @param outPath 输出文件名
     * @param tempo 节拍
     */
    private fun playRing(descriptor: AssetFileDescriptor, outPath: String, tempo: Float) {
        // 创建音频文件
        val output: String = FileUtils.getVideoPath() + outPath
        loadRing(descriptor, output)
        // Without the decoded file there is nothing to trim or load.
        if (FileUtils.fileExists(output).not()) {
            val msg = "解码失败$output"
            return
        }

        // 剪辑音频
        val audio = decodeAudio(output)
        // A beat of 333 gives 0.333 as the end passed to cutAudio, with 0 as the start.
        val n = tempo / 1000.0f
        if (audio != null) {
            AudioTrimmer.cutAudio(audio, 0f, n)
        }

        // 加载音频
        SoundEffectPlayer.getInstance()!!.loadPath(ringName!!, output)
    }


    inner class LoadListener : SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(
            soundPool: SoundPool?,
            sampleId: Int,
            status: Int
        ) {
            // Any completed load marks the pool ready, stops all streams and loops the current
            // ringName, whichever sample finished.
            SoundEffectPlayer.getInstance()!!.setReady(true)
            SoundEffectPlayer.getInstance()!!.stopAll()
            SoundEffectPlayer.getInstance()!!.play(ringName!!, -1)
        }
    }

    internal class ProgressListener(private val descriptor: AssetFileDescriptor) :
        PlaybackListener {

        override fun onProgress(percent: Int) {
            val msg = String.format(
                "解码文件：%s，进度：%d",
                descriptor.fileDescriptor, percent
            ) + "%"
        }

        override fun onComplete() {
        }

        override fun onError() {
        }
    }

    fun onTempoChanged(value: Int, interval: Int) {
        if (value == 0) {
            return
        }

        // Integer maths: value 180 and interval 1 give 60000 / 180 = 333, so ringName becomes
        // ring_333.wav under the video path.
        val tempo = (60 * 1000) / (value / interval)

        ringName = "ring_" + tempo + AudioConfig.getExtension()
        ringPath = FileUtils.getVideoPath() + ringName

        // A matching beat uses the bundled ring untrimmed, loaded from the raw resource under
        // defaultRingName.
        if (tempo == defaultTempo) {
            ringName = defaultRingName
            SoundEffectPlayer.getInstance()!!.loadResource(
                context,
                defaultRingName,
                R.raw.run_stride_rate_ring
            )
        } else {
            // A file already made for this beat is reused; a missing file is created only for
            // beats shorter than defaultTempo, and longer beats load nothing.
            if (File(ringPath!!).exists()) {
                // 加载已存在的音频
                SoundEffectPlayer.getInstance()!!.loadPath(ringName!!, ringPath)
            } else if (tempo < defaultTempo) {
                // 创建音频
                playRing(ringDescriptor!!, ringName!!, tempo.toFloat())
            }
        }
    }
}
