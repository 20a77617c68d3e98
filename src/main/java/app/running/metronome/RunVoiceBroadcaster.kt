/*
 * Turns run progress and run lifecycle events into spoken announcements through Android
 * TextToSpeech, using phrase texts loaded from an English or Japanese JSON asset. On each progress
 * callback, onProgress snaps the distance and calls the announce and append helpers, which build
 * sentences in the shared pendingText buffer. Goal and halfway messages replace that buffer
 * instead of adding to it. When the buffer is non-empty, onProgress plays a short bulletin sound,
 * and the sound's completion listener speaks the buffer and clears it. Lifecycle events go through
 * playEvent, which builds one sentence and speaks it at once, cutting off any speech in progress.
 */
package app.running.metronome

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.speech.tts.TextToSpeech
import android.widget.Toast
import app.util.AssetReader
import co.evterix.app.jni.RecordManager
import co.evterix.app.record.R
import com.google.gson.Gson
import com.torvador.GComponentCenter
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * 语音播报（日文/英文），继承 VoiceCoach。
 */
class RunVoiceBroadcaster(context: Context, manager: RecordManager?) :
    VoiceCoach(context, manager), TextToSpeech.OnInitListener {
    /**
     * playEvent matches these event names with ==, so a caller must pass one of these exact
     * strings for its branch to run.
     */
    companion object {
        const val startEvent: String = "START_RUN"
        const val stopEvent: String = "STOP_RUN"
        const val pauseEvent: String = "PAUSE_RUN"
        const val resumeEvent: String = "RESUME_RUN"
        const val welcomeToEvent: String = "VOICE_WELCOME_TO"
        const val welcomeBackEvent: String = "VOICE_WELCOME_BACK"
        const val openVoiceEvent: String = "VOICE_OPEN_VOICE"
    }

    private var ttsContext: Context
    private var tts: TextToSpeech? = null
    /**
     * Text waiting to be spoken: progress helpers append to it, goal and halfway messages replace
     * it, and the bulletin's completion listener speaks it and then swaps in a fresh buffer.
     */
    private var pendingText: StringBuffer
    /**
     * Created on the first playBulletin call and reused for every later bulletin.
     */
    private var bulletinPlayer: MediaPlayer? = null
    /**
     * Phrase lookup keyed by the Chinese strings used throughout this class; getValue throws
     * NoSuchElementException when the loaded asset lacks a key.
     */
    private var voiceTexts: Map<String, String>
    /**
     * When true, speak also posts each spoken text to toastHandler.
     */
    private var toastEnabled = false
    private var toastHandler: Handler

    init {
        this.ttsContext = this.context
        // A voice status of -2 selects the English asset and any other value the Japanese one;
        // onInit and reloadVoice repeat this choice, so keep all three in step.
        this.voiceTexts = loadVoiceTexts(if (recordInfo.getVoiceStatus() == -2) "tts_english.json" else "tts_japanese.json")
        // Passing this as the listener means pitch, rate and language are applied later in onInit,
        // not here.
        this.tts = TextToSpeech(ttsContext, this)
        this.pendingText = StringBuffer()
        this.toastHandler = ToastHandler(context)
    }

    @SuppressLint("HandlerLeak")
    private class ToastHandler(private val context: Context?) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun speak(text: String) {
        if (recordInfo.isVoiceEnable && text.isNotEmpty()) {
            // 以 Toast 提示播报文本
            if (this.toastEnabled) {
                val msg = "播放内容：$text"
                val message = Message()
                message.obj = text
                toastHandler.sendMessage(message)
            }
            // QUEUE_FLUSH drops whatever is being spoken or queued, so a new announcement cuts off
            // the previous one.
            tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    /**
     * 里程事件回调
     */
    override fun onProgress(distanceMeters: Int, durationSeconds: Int): Boolean {
        // m is the snapped distance used for distance announcements: 21120 becomes 21097, 5030 has
        // remainder 30 so becomes 5000, and 5045 has remainder 45 so becomes 5040.
        var m = distanceMeters
        // The first call, or any call after the baselines are zero, seeds them so the first
        // comparison is not made against zero.
        if (this.lastDistance == 0 || this.lastTime == 0) {
            this.lastDistance = m
            this.lastTime = durationSeconds
        }
        // The first 10 seconds produce no announcements, though the baselines above are still
        // seeded.
        if (durationSeconds <= 10) return false
        // 对齐播报里程
        if (m in 21097..21146) {
            // 半程
            m = 21097
        } else if (m in 42195..42244) {
            // 全程
            m = 42195
        } else if (m % 500 >= 40) {
            // 误差过大, 以 10 米为准
            m -= m % 10
        } else {
            m -= m % 500
        }
        // Returning here leaves lastDistance and lastTime unchanged.
        if (!recordInfo.isVoiceEnable) return false
        // 公里事件
        if (m > this.lastDistance) {
            // Fires only when the snapped distance passes the last raw distance: with lastDistance
            // 4990 and raw 5010, m is 5000 and is announced; a following raw 5030 still snaps to
            // 5000, which is below 5010, so nothing repeats.
            announceProgress(m, durationSeconds)
            this.appendCompletion(m)
            // Setting isGoalFinish after queueGoalReached returns true stops the goal message from
            // being queued again on later callbacks.
            if (recordManager.getMeter2() != 0) {
                this.announceHalfwayText(m, durationSeconds)
                if (!recordManager.info.isGoalFinish && queueGoalReached(
                        m,
                        durationSeconds
                    )
                ) {
                    recordManager.info.isGoalFinish = true
                }
            }
        }
        // 时间事件
        val s5 = durationSeconds - durationSeconds % 5
        // s5 rounds elapsed time down to a multiple of 5 (1203 becomes 1200), so time-goal checks
        // run once per new 5-second step and use the raw, unsnapped distance.
        if (recordManager.getSecond2() != 0 && s5 > this.lastTime) {
            announceHalfwayText(distanceMeters, s5)
            if (!recordManager.info.isGoalFinish && queueGoalReached(
                    distanceMeters,
                    s5
                )
            ) {
                recordManager.info.isGoalFinish = true
            }
            this.lastTime = s5
        }
        // Stores the raw distance, not the snapped m, as the baseline for the next comparison.
        this.lastDistance = distanceMeters
        // 触发播报
        val tobeTTS = this.pendingText.toString()
        // Returns true only when something was queued and the bulletin has been started.
        if (tobeTTS.isNotEmpty()) {
            this.playBulletin()
            GComponentCenter.MatchLiveServiceImpl().stop()
            return true
        }
        return false
    }

    override fun announceEncouragement(distanceMeters: Int, durationSeconds: Int) {
        playEvent(stopEvent)
    }

    override fun announceState(started: Boolean) {
        playEvent(welcomeToEvent)
    }

    /**
     * Commands other than 1, 2 and 3 are ignored.
     */
    override fun handleCommand(command: Int) {
        when (command) {
            1 -> playEvent(welcomeToEvent)
            2 -> playEvent(welcomeBackEvent)
            3 -> playEvent(openVoiceEvent);
        }
    }

    /**
     * The distance goal is checked first, so the time goal is tested only when the distance goal
     * is unset or not yet met. Either hit replaces pendingText, so earlier queued progress text is
     * dropped in favor of the goal message.
     */
    override fun queueGoalReached(distanceMeters: Int, seasonSeconds: Int): Boolean {
        val goalMeters = recordManager.getMeter2()
        val goalSeconds = recordManager.getSecond2()
        val recent1KmPace = StringBuffer()
        var result = false
        // 达成距离目标
        if (goalMeters != 0 && distanceMeters >= goalMeters) {
            when (goalMeters) {
                21097 -> {
                    recent1KmPace.append(voiceTexts.getValue("太棒啦，你已经征服半程马拉松"))
                    recent1KmPace.append(voiceTexts.getValue("耗时"))
                    appendDuration(recent1KmPace, seasonSeconds)
                }

                42195 -> {
                    recent1KmPace.append(voiceTexts.getValue("无与伦比，你已经征服了马拉松！"))
                    recent1KmPace.append(voiceTexts.getValue("耗时"))
                    appendDuration(recent1KmPace, seasonSeconds)
                }

                else -> {
                    // A plain distance goal speaks the goal distance, not the actual one: with
                    // goal 5000 and distance 5040 it says 5 km.
                    appendDistanceAndTime(recent1KmPace, goalMeters, seasonSeconds)
                }
            }
            result = true
            recent1KmPace.append(voiceTexts.getValue("目标达成"))
            this.pendingText = StringBuffer()
            this.pendingText.append(recent1KmPace.toString())
        } else if (goalSeconds != 0 && seasonSeconds >= goalSeconds) {
            // 达成时间目标
            result = true
            this.pendingText = StringBuffer()
            // A time goal speaks the actual distance covered and the elapsed time.
            appendDistanceAndTime(recent1KmPace, distanceMeters, seasonSeconds)
            recent1KmPace.append(voiceTexts.getValue("目标达成"))
            pendingText.append(recent1KmPace.toString())
        }
        return result
    }

    /**
     * 点事件回调
     */
    override fun onPause() {
        playEvent(resumeEvent)
    }

    /**
     * 延迟 10 秒后停止并释放 TTS
     */
    override fun scheduleStop() {
        // A new thread waits 10 seconds and then stops and shuts down the engine; an interrupted
        // sleep still proceeds to the shutdown.
        super.scheduleStop()
        val thread = Thread(Runnable {
            try {
                Thread.sleep(10000)
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            }
            tts!!.stop()
            tts!!.shutdown()
        })
        thread.start()
    }

    override fun announcePause() {
        playEvent(pauseEvent)
    }

    override fun onFinish() {
        playEvent(stopEvent)
    }

    /**
     * 开始跑步时按目标类型播报
     */
    override fun onResume() {
        if (!recordInfo.isVoiceEnable) return
        reset()
        // Start speech is built off the calling thread, after reset has run.
        Thread(Runnable {
            // A distance goal takes precedence over a time goal when both are set.
            if (recordManager.info.goalMeter != 0) {
                playEvent(startEvent, mapOf("goalMeter" to recordManager.info.goalMeter))
            } else if (recordManager.info.goalSecond != 0) {
                playEvent(startEvent, mapOf("goalSecond" to recordManager.info.goalSecond))
            } else {
                playEvent(startEvent)
            }
        }).start()
    }

    /**
     * TTS Init
     */
    override fun onInit(status: Int) {
        // If initialization fails, the engine keeps its default pitch, rate and language.
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setPitch(1.4f)
            tts!!.setSpeechRate(1.0f)
            tts!!.setLanguage(if (recordInfo.getVoiceStatus() == -2) Locale.ENGLISH else Locale.JAPAN)
        }
    }

    /**
     * 重新加载语音配置
     */
    fun reloadVoice() {
        // Call after the voice status changes so the phrase file and the TTS language switch
        // together.
        this.voiceTexts = loadVoiceTexts(if (recordInfo.getVoiceStatus() == -2) "tts_english.json" else "tts_japanese.json")
        tts!!.setLanguage(if (recordInfo.getVoiceStatus() == -2) Locale.ENGLISH else Locale.JAPAN)
    }

    /**
     * 播放提示音，完成后播放语音播报
     */
    fun playBulletin() {
        if (null == bulletinPlayer) {
            bulletinPlayer = MediaPlayer.create(ttsContext, R.raw.run_bulletin)
        }
        bulletinPlayer!!.start()
        // The listener reads pendingText when the sound completes, so text appended while the
        // sound plays is spoken as well.
        bulletinPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { mp: MediaPlayer? ->
            val text = this.pendingText.toString()
            speak(text)
            pendingText = StringBuffer()
        })
    }

    private fun announceHalfwayText(distanceMeters: Int, durationSeconds: Int) {
        // The halfway message is queued at most once, guarded by isGoalHalfFinished.
        if (this.isGoalHalfFinished) return

        val message = StringBuffer()
        if (recordManager.getMeter2() != 0) {
            val goal = recordManager.getMeter2()
            // Marathon goals use fixed halfway points and other goals use half the goal: a goal of
            // 10000 gives 5000, announced for distances from 5000 to 5199.
            val halfGoal = when (goal) {
                21097 -> 10500
                42195 -> 21097
                else -> goal / 2
            }
            // 半程提示
            if (distanceMeters >= halfGoal && distanceMeters - halfGoal < 200) {
                // With a marathon goal, the halfway message is the half-marathon phrase instead of
                // distance and time.
                if (recordManager.getMeter2() == 42195) {
                    message.append(voiceTexts.getValue("太棒啦，你已经征服半程马拉松"))
                } else {
                    appendDistanceAndTime(message, distanceMeters, durationSeconds)
                }
            }
        } else {
            if (recordManager.getSecond2() != 0) {
                // Compares against half the time goal as a float: a goal of 1801 gives 900.5, so
                // with 5-second steps the message first fires at 905.
                if (durationSeconds >= recordManager.getSecond2().toFloat() / 2) {
                    appendDistanceAndTime(message, distanceMeters, durationSeconds)
                }
            }
        }

        if (message.toString().isNotEmpty()) {
            message.append(voiceTexts.getValue("完成了目标的一半"))
            message.append(voiceTexts.getValue("继续努力"))
            this.isGoalHalfFinished = true
            // A non-empty halfway message replaces the queued text; an empty one makes the append
            // below a no-op.
            this.pendingText = StringBuffer()
        }

        pendingText.append(message)
    }

    fun loadVoiceTexts(fileName: String): Map<String, String> {
        val json = AssetReader(this.context).readAsset(fileName)
        val map = HashMap<String, String>()
        // Gson fills a raw HashMap, so the declared String value type is not checked against the
        // JSON contents.
        return Gson().fromJson(json, map.javaClass)
    }

    private fun announceProgress(distanceMeters: Int, durationSeconds: Int) {
        var voiceFrequency = recordManager.info.voiceFrequencyMeter
        // A frequency of 0 falls back to 1000, and only exact multiples are announced: with a
        // frequency of 500, 1500 is spoken and 1540 is not.
        if (voiceFrequency == 0) voiceFrequency = 1000
        if (distanceMeters % voiceFrequency != 0) return

        // 里程与用时提示
        val progressText = StringBuffer()
        appendDistanceAndTime(progressText, distanceMeters, durationSeconds)
        // 公里提示
        if (distanceMeters > 1000) {
            // 1000 的倍数
            if (distanceMeters % 1000 == 0) {
                // 距上个公里用时
                val recent1KmPace = recordManager.lastKmPace
                // The last-kilometer time is added only at whole kilometers past the first, and
                // only when it is positive.
                if (recent1KmPace > 0) {
                    progressText.append("，")
                    progressText.append(voiceTexts.getValue("最近1公里用了"))
                    appendDuration(progressText, recent1KmPace)
                }
            }
        }
        // 剩余里程提示
        appendRemaining(progressText, distanceMeters)
        // 里程事件提示
        appendMilestone(progressText, distanceMeters)
        // Appends to pendingText, so this message is combined with any text already queued.
        this.pendingText.append(progressText)
    }

    fun appendDuration(sb: StringBuffer?, durationSeconds: Int) {
        // 3725 seconds gives 1 hour, 2 minutes, 5 seconds; parts equal to zero are skipped, so 0
        // appends nothing.
        val hours = durationSeconds / 3600
        val mins = (durationSeconds % 3600) / 60
        val secs = durationSeconds % 60
        if (hours != 0) {
            sb!!.append(hours)
                .append(voiceTexts.getValue("小时"))
                .append("，")
        }
        if (mins != 0) {
            sb!!.append(mins)
                .append(voiceTexts.getValue("分"))
                .append("，")
        }
        if (secs != 0) {
            sb!!.append(secs)
                .append(voiceTexts.getValue("秒"))
        }
    }

    /**
     * Only these exact distances add a milestone phrase; any other distance adds nothing.
     */
    fun appendMilestone(sb: StringBuffer?, distanceMeters: Int) {
        when (distanceMeters) {
            5000 -> sb!!.append(voiceTexts.getValue("加油"))
            10000, 15000, 20000, 30000, 40000 -> sb!!.append(voiceTexts.getValue("继续努力"))
            42000 -> {
                sb!!.append(voiceTexts.getValue("马上就要完成马拉松了"))
                sb.append(voiceTexts.getValue("加油"))
            }
        }
    }

    /**
     * Writes straight into pendingText and returns true only for the exact snapped half and full
     * marathon distances.
     */
    fun appendCompletion(distanceMeters: Int): Boolean {
        val sb = this.pendingText
        when (distanceMeters) {
            21097 -> {
                sb.append(voiceTexts.getValue("太棒啦，你已经征服半程马拉松"))
                return true
            }

            42195 -> {
                sb.append(voiceTexts.getValue("无与伦比，你已经征服了马拉松！"))
                return true
            }

            else -> return false
        }
    }

    fun appendDistanceAndTime(
        sb: StringBuffer?,
        distanceMeters: Int,
        durationSeconds: Int
    ) {
        sb!!.append(voiceTexts.getValue("你已经跑了"))
        appendDistance(sb, distanceMeters)
        sb.append("，")
        sb.append(voiceTexts.getValue("耗时"))
        appendDuration(sb, durationSeconds)
    }

    fun appendDistance(sb: StringBuffer?, distanceMeters: Int) {
        // Reads as kilometers with up to two decimal digits: 5430 gives 5.43, 5030 gives 5.03,
        // 5400 gives 5.4 and 5000 gives 5; remainders under 10 m are dropped.
        val km = distanceMeters / 1000
        val hundreds = (distanceMeters % 1000) / 100
        val tens = (distanceMeters % 100) / 10
        if (km <= 100) {
            sb!!.append(km)
        } else if (km < 200) {
            sb!!.append(100)
            val rest = km - 100
            if (rest < 10) {
                sb.append(0).append(rest)
            } else if (rest < 20) {
                sb.append(1).append(rest)
            } else {
                sb.append(rest)
            }
        }
        if (hundreds > 0 || tens > 0) {
            sb!!.append(".").append(hundreds)
            if (tens > 0) sb.append(tens)
        }
        sb!!.append(voiceTexts.getValue("公里"))
    }

    fun appendRemaining(sb: StringBuffer?, distanceMeters: Int) {
        if (recordManager.getMeter2() != 0) {
            if (distanceMeters < recordManager.getMeter2()) {
                // Says nothing when less than a full kilometer remains: with a goal of 10000 and a
                // distance of 9500, 500 / 1000 is 0.
                if ((recordManager.getMeter2() - distanceMeters) / 1000 == 0) return
                sb!!.append(voiceTexts.getValue("离目标还有"))
                appendDistance(sb, recordManager.getMeter2() - distanceMeters)
            }
        }
    }

    /**
     * 播放单个事件的语音
     * @param event  事件名
     * @param params  参数键值，用于区分距离目标和时间目标
     */
    fun playEvent(event: String?, params: Map<String, Any> = emptyMap()) {
        if (!recordInfo.isVoiceEnable) return
        val text = StringBuffer()
        // Start announcements depend on which goal key onResume passed. The spoken goal value
        // itself is read from the manager.
        if (event == startEvent) {
            // 距离目标开始
            if (params.containsKey("goalMeter")) {
                val goalMeters = recordManager.getMeter2()
                if (21097 == goalMeters) {
                    text.append(voiceTexts.getValue("半程马拉松"))
                } else if (42195 == goalMeters) {
                    text.append(voiceTexts.getValue("全程马拉松"))
                } else {
                    appendDistance(text, goalMeters)
                }
                text.append(" ")
                text.append(voiceTexts.getValue("跑步开始"))
                // 时间目标开始
            } else if (params.containsKey("goalSecond")) {
                appendDuration(text, recordManager.getSecond2())
                text.append(" ")
                text.append(voiceTexts.getValue("跑步开始"))
                // 早上好，我们开始跑步吧～
            } else {
                // Date.getHours uses the device's local time zone, and hours 4 through 8 inclusive
                // get the morning greeting.
                val hour = Date().getHours()
                if (4 <= hour && 8 >= hour) {
                    text.append(voiceTexts.getValue("早上好，我们开始跑步吧"))
                } else {
                    text.append(voiceTexts.getValue("跑步开始"))
                }
            }
        } else if (event == stopEvent) {
            val rand = Random()
            // nextInt(3) yields 0, 1 or 2, and 0 falls to the else branch.
            val n = rand.nextInt(3)
            when (n) {
                1 -> text.append(voiceTexts.getValue("跑步结束，放松放松肌肉吧"))
                2 -> text.append(voiceTexts.getValue("跑步结束，让双脚放松一下吧"))
                else -> text.append(voiceTexts.getValue("跑步结束，记得做放松运动哦"))
            }
        } else if (event == pauseEvent) {
            // 跑步暂停
            text.append(voiceTexts.getValue("暂停跑步"))
        } else if (event == resumeEvent) {
            // 继续跑步
            text.append(voiceTexts.getValue("继续跑步"))
        } else if (event == welcomeBackEvent) {
            text.append(voiceTexts.getValue("欢迎回到悦跑圈"))
        }
        // speak skips empty text, so an event with no matching branch stays silent.
        speak(text.toString())
    }
}
