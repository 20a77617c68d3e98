/*
 * Turns configured voice rules into ordered lists of audio file paths to play during a run. Each
 * public collect method scans the shared voiceInfos list and picks the rules whose voiceType,
 * triggerType and conditionType match its kind of trigger. It checks each rule's level and firing
 * condition against the run figures passed in or read from recordManager. Matching text items are
 * either played as named mp3 files under audioPath or spoken live, by chaining number and fixed
 * clips looked up in voiceIds. Callers must fill voiceIds, audioPath and voiceInfos first; until
 * they do, the lookups find nothing and the lists stay empty or short.
 */
package app.running.metronome

import android.content.Context
import android.util.SparseArray
import app.core.UserManager
import app.provider.ProviderManager
import app.running.service.RunRecordManager
import app.util.ChineseNumberUtils
import app.util.SportFormat
import app.util.TimeUtils
import co.evterix.app.bean.VipVoiceInfo
import co.evterix.app.bean.VoiceConditionInfo
import co.evterix.app.bean.VoiceTextInfo
import co.evterix.app.jni.RecordManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The constructor is private, so the only instance comes from get in the companion object. The
 * Context it is given is used only to look up the run record manager.
 */
class VoiceBroadcaster private constructor(context: Context) {

    /**
     * The `!!` makes construction throw if RunRecordManager.getInstance returns null, so a missing
     * record manager fails at get rather than later.
     */
    private val recordManager: RecordManager = RunRecordManager.getInstance(context)!!
    /**
     * Parses the "HH:mm" text of clock-time conditions in collectTimeOfDayVoices.
     */
    private val shortTimeFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
    /**
     * Parses the current "H:m:s" text from getCurrentTimeWithSeconds. A lenient parse accepts the
     * unpadded fields.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
    /**
     * Text items whose voiceText is in this list are spoken from live run data. Any other item is
     * played as a file named by its voiceTextName. "last1kmtime" is in the list but gets its own
     * branch, so appendVoiceByKey never receives it.
     */
    private val runFieldNames = listOf("distance", "time", "pace", "avgPace", "klioCalorie", "speed", "avgSpeed", "last1kmtime")
    // Audio clips keyed by spoken number or by clip id
    var voiceIds = SparseArray<String>()
    /**
     * Directory prefix joined to each file name by appendAudio.
     */
    var audioPath: String = ""
    /**
     * Every collect method reads this list; none of them modify it. Setting a new list changes
     * what the next call returns.
     */
    var voiceInfos: List<VipVoiceInfo> = mutableListOf()

    /**
     * Fires type-21 rules of voiceType 2 when the distance crosses conditionInfo scaled by step.
     * With conditionInfo "0.5" and step 2000, the target is 1000.0, so the rule fires on the call
     * where previousMeter < 1000 <= meter.
     */
    fun collectDistanceVoices(meter: Int, step: Int, second: Int, previousMeter: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 2) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 21) {
                            val distanceCondition = (condition.conditionInfo?.toDouble() ?: 0.0) * step.toDouble()
                            appendDistanceConditionVoices(condition, meter, distanceCondition, previousMeter, textInfo, paths, second)
                        }
                    }
                }
            }
        }
        // The list is empty when no rule matched or no clip was found.
        return paths
    }

    /**
     * Collects type-12 rules of voiceType 1 with triggerType 1. These have no threshold of their
     * own: once the level matches, each call adds their clips, using the current meter and second
     * from recordManager.
     */
    fun collectKmVoices(): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 1) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 1 &&
                            condition.conditionType == 12) {
                            // The figures are read fresh for each matching condition, so two
                            // conditions in one call could see different values if the record
                            // manager updates between them.
                            val meter = recordManager.getMeter()
                            val second = recordManager.getSecond()
                            appendConditionVoices(condition, paths, meter, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Fires type-22 rules of voiceType 2 while elapsed seconds sit in a five-second window from
     * conditionInfo times step. With conditionInfo "1.5" and step 600, the target is 900, so
     * seconds 900 to 904 match.
     */
    fun collectDurationVoices(meter: Int, step: Int, second: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 2) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 22) {
                            // The product is cut toward zero by toInt, so 1.5 × 601 = 901.5
                            // becomes 901.
                            val durationCondition = ((condition.conditionInfo?.toDouble() ?: 0.0) * step.toDouble()).toInt()
                            appendIntervalConditionVoices(condition, second, meter, durationCondition, textInfo, paths)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Same pattern as collectKmVoices, but for conditionType 13.
     */
    fun collectIntervalVoices(): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 1) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 1 &&
                            condition.conditionType == 13) {
                            val meter = recordManager.getMeter()
                            val second = recordManager.getSecond()
                            appendConditionVoices(condition, paths, meter, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Speaks the current speed as a number with up to two decimals, through appendDistanceDigits.
     */
    private fun appendSpeedVoice(out: MutableList<String>, meter: Int) {
        // Below 10 meters the speed is taken as 0, which speaks only the integer clip for 0 and
        // the closing clip.
        val speedKm = if (meter >= 10) recordManager.getCurrentSpeed() else 0f
        // Scaling by 1000 lets appendDistanceDigits split the value as if it were meters. For
        // example, 12.34 becomes 12340, which is spoken as 12, then clip 1025, then 3 and 4.
        appendDistanceDigits(out, (speedKm * 1000).toInt())
    }

    /**
     * Handles two groups in one pass. Type-11 rules of voiceType 1 play unconditionally, as in
     * collectKmVoices. VoiceType-3 rules play when today's date or the current minute matches
     * their conditionInfo.
     */
    fun collectScheduledVoices(): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 1) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 1 &&
                            condition.conditionType == 11) {
                            val meter = recordManager.getMeter()
                            val second = recordManager.getSecond()
                            appendConditionVoices(condition, paths, meter, second)
                        }
                    }
                }
            }
            // Within one voiceInfo, the two branches below add the same clips. They differ only in
            // whether clock matches or date matches are appended first.
            if (voiceInfo.voiceType == 3) {
                // Read once per voiceInfo, so every condition of that voiceInfo is compared with
                // the same "HH:mm" value.
                val currentClock = getCurrentClock()
                // The result is the same on every iteration, because it scans the whole voiceInfos
                // list.
                if (prefersTimedVoice()) {
                    voiceInfo.voiceConditionInfo?.let { conditions ->
                        for (condition in conditions) {
                            val textInfo = condition.voiceTextInfo
                            if (!textInfo.isNullOrEmpty()) {
                                if (condition.conditionType == 34 &&
                                    currentClock == condition.conditionInfo) {
                                    for (item in textInfo) {
                                        appendAudio(paths, item.voiceTextName)
                                    }
                                }
                                // A conditionInfo starting with "0000" matches month and day in
                                // any year. Any other condition, including a type-34 one, is
                                // compared with the full formatDate text, so a clock condition can
                                // also fire by a date match.
                                if (condition.conditionType == 35 &&
                                    condition.conditionInfo?.startsWith("0000") == true) {
                                    // The prefix is rebuilt here so that the comparison is exact
                                    // string equality with conditionInfo.
                                    val currentDate = "0000-${TimeUtils.formatMonthDay(System.currentTimeMillis())}"
                                    if (currentDate == condition.conditionInfo) {
                                        for (item in textInfo) {
                                            appendAudio(paths, item.voiceTextName)
                                        }
                                    }
                                } else if (TimeUtils.formatDate(System.currentTimeMillis()) == condition.conditionInfo) {
                                    for (item in textInfo) {
                                        appendAudio(paths, item.voiceTextName)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Date matches come first here, then clock matches; otherwise this mirrors the
                    // branch above.
                    voiceInfo.voiceConditionInfo?.let { conditions ->
                        for (condition in conditions) {
                            val textInfo = condition.voiceTextInfo
                            if (!textInfo.isNullOrEmpty()) {
                                // A condition that is both type 35 and prefixed with "0000" is
                                // never checked against formatDate.
                                if (condition.conditionType == 35 && condition.conditionInfo?.startsWith("0000") == true) {
                                    val currentDate = "0000-${TimeUtils.formatMonthDay(System.currentTimeMillis())}"
                                    if (currentDate == condition.conditionInfo) {
                                        for (item in textInfo) {
                                            appendAudio(paths, item.voiceTextName)
                                        }
                                    }
                                } else if (TimeUtils.formatDate(System.currentTimeMillis()) == condition.conditionInfo) {
                                    for (item in textInfo) {
                                        appendAudio(paths, item.voiceTextName)
                                    }
                                }
                                // The exact "HH:mm" match lets the rule fire on every call within
                                // that minute.
                                if (condition.conditionType == 34 &&
                                    currentClock == condition.conditionInfo) {
                                    for (item in textInfo) {
                                        appendAudio(paths, item.voiceTextName)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Maps the first letter of the user's run level to 1 to 5. Any other first letter gives 0, so
     * rules with a non-zero levelValue never match such a user.
     */
    private fun getRunLevel(): Int {
        return when {
            // Conditions are tried in order, so only the first letter counts: "Mx" gives 2
            // whatever follows.
            UserManager.getUserInfo().userrunlevel.startsWith("J") -> 1
            UserManager.getUserInfo().userrunlevel.startsWith("M") -> 2
            UserManager.getUserInfo().userrunlevel.startsWith("A") -> 3
            UserManager.getUserInfo().userrunlevel.startsWith("T") -> 4
            UserManager.getUserInfo().userrunlevel.startsWith("E") -> 5
            else -> 0
        }
    }

    /**
     * Builds a zero-padded "HH:mm" string, for example 9:05 gives "09:05", so it can equal
     * configured clock strings exactly.
     */
    private fun getCurrentClock(): String {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Only hours below 10 need padding; HOUR_OF_DAY runs 0 to 23.
        val formattedHour = if (hour < 10) "0$hour" else hour.toString()
        val formattedMinute = if (minute < 10) "0$minute" else minute.toString()
        return "$formattedHour:$formattedMinute"
    }

    // True when the clock-time voice outweighs the date voice
    private fun prefersTimedVoice(): Boolean {
        // Keeps the last voiceType-3 entry that holds any type-34 condition. The break only leaves
        // the inner loop, so later entries overwrite earlier ones.
        var hourVoice: VipVoiceInfo? = null
        for (voice in voiceInfos) {
            if (voice.voiceType == 3) {
                voice.voiceConditionInfo?.let {
                    for (condition in it) {
                        if (condition.conditionType == 34) {
                            hourVoice = voice
                            break
                        }
                    }
                }
            }
        }
        // Same search for type-35 conditions. One entry can be both hourVoice and dateVoice, and
        // then the comparison below is false.
        var dateVoice: VipVoiceInfo? = null
        for (voice in voiceInfos) {
            if (voice.voiceType == 3) {
                voice.voiceConditionInfo?.let {
                    for (condition in it) {
                        if (condition.conditionType == 35) {
                            dateVoice = voice
                            break
                        }
                    }
                }
            }
        }
        // A missing entry or a null weight counts as 0, and ties return false, so the date-first
        // order is the default. For example, weights 5 and 3 give true, and weights 3 and 3 give
        // false.
        return (hourVoice?.weight ?: 0) > (dateVoice?.weight ?: 0)
    }

    /**
     * Same pattern as collectKmVoices for conditionType 14, but uses the meter and second passed
     * in instead of reading recordManager.
     */
    fun collectCadenceVoices(meter: Int, second: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 1) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 1 &&
                            condition.conditionType == 14) {
                            appendConditionVoices(condition, paths, meter, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Speaks seconds as hours, minutes and seconds, skipping any zero part. For example, 3725
     * gives clip 1, clip 1016, clip 2, clip 1023, clip 5 and clip 1028. An input of 0 adds
     * nothing.
     */
    private fun appendDuration(out: MutableList<String>, durationSeconds: Int) {
        // Hours are not capped, so a count with no clip in voiceIds is skipped while its following
        // clip is still added.
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600) / 60
        val seconds = durationSeconds % 60
        // Each part's number clip and its following clip are looked up separately, so either can
        // be missing without affecting the other.
        if (hours != 0) {
            voiceIds.get(hours)?.let { out.add(it) }
            voiceIds.get(1016)?.let { out.add(it) }
        }
        if (minutes != 0) {
            voiceIds.get(minutes)?.let { out.add(it) }
            voiceIds.get(1023)?.let { out.add(it) }
        }
        if (seconds != 0) {
            voiceIds.get(seconds)?.let { out.add(it) }
            voiceIds.get(1028)?.let { out.add(it) }
        }
    }

    /**
     * Distance crossing for type-31 rules of voiceType 3. Unlike collectDistanceVoices,
     * conditionInfo is used directly as the meter target, with no step scaling.
     */
    fun collectLapVoices(meter: Int, second: Int, previousMeter: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 3) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 31) {
                            // A null conditionInfo gives a target of 0.0. A crossing then needs
                            // previousMeter below zero.
                            val distanceCondition = condition.conditionInfo?.toDouble() ?: 0.0
                            appendDistanceConditionVoices(condition, meter, distanceCondition, previousMeter, textInfo, paths, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Fires type-34 rules of voiceType 3 in the five seconds starting at their "HH:mm" time. Both
     * times are parsed without a date, so they share the same base day and only the time of day is
     * compared.
     */
    fun collectTimeOfDayVoices(): List<String> {
        val paths = mutableListOf<String>()
        // If the parse returns null, the time becomes 0, the same value as midnight.
        val nowMs = timeFormat.parse(getCurrentTimeWithSeconds())?.time ?: 0L
        // Whole seconds, so the five-unit window below is five seconds.
        val currentTime = nowMs / 1000
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 3) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 34) {
                            // A null conditionInfo is treated as "00:00". Text that does not fit
                            // "HH:mm" makes parse throw ParseException.
                            val targetMs = shortTimeFormat.parse(condition.conditionInfo ?: "00:00")?.time ?: 0L
                            val targetTime = targetMs / 1000
                            // Fires within five seconds after the target time
                            if (condition.levelValue == 0) {
                                // For example, a target of 07:30 matches from 07:30:00 through
                                // 07:30:04.
                                if (condition.voiceCondition == 2 &&
                                    currentTime >= targetTime &&
                                    currentTime < targetTime + 5) {
                                    for (item in textInfo) {
                                        appendAudio(paths, item.voiceTextName)
                                    }
                                }
                            } else if (condition.levelValue == getRunLevel() &&
                                condition.voiceCondition == 2 &&
                                currentTime >= targetTime &&
                                currentTime < targetTime + 5) {
                                for (item in textInfo) {
                                    appendAudio(paths, item.voiceTextName)
                                }
                            }
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Same pattern as collectCadenceVoices, for triggerType 2 and conditionType 15. The clips are
     * added on every call once the level matches.
     */
    fun collectTriggeredVoices(meter: Int, second: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 1) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 15) {
                            appendConditionVoices(condition, paths, meter, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Distance crossing for type-16 rules of voiceType 1. The target is the raw conditionInfo, as
     * in collectLapVoices.
     */
    fun collectDistanceThresholdVoices(meter: Int, second: Int, previousMeter: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 1) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 16) {
                            val distanceCondition = condition.conditionInfo?.toDouble() ?: 0.0
                            appendDistanceConditionVoices(condition, meter, distanceCondition, previousMeter, textInfo, paths, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Five-second window on elapsed seconds for type-32 rules of voiceType 3. The target is
     * conditionInfo itself, not scaled by step.
     */
    fun collectPaceVoices(meter: Int, second: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 3) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 32) {
                            // Parsed with toInt, so a decimal value such as "90.5" throws
                            // NumberFormatException here, where collectDurationVoices would accept
                            // it.
                            val durationCondition = condition.conditionInfo?.toInt() ?: 0
                            appendIntervalConditionVoices(condition, second, meter, durationCondition, textInfo, paths)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Fires type-23 rules of voiceType 2 when the weight-based figure crosses conditionInfo times
     * step. The figure uses the same formula as the spoken "klioCalorie" value.
     */
    fun collectWeightedDistanceVoices(step: Int, meter: Int, second: Int, previousMeter: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 2) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 23) {
                            // For example, with meter 5000 and weight 60: 5000 × 60 / 1000 × 1.036
                            // = 310.8. The previous figure uses the same formula, so the crossing
                            // test compares like with like.
                            val weightedMeter = meter.toFloat() * ProviderManager.userProvider().getMyInfo().getWeight() / 1000.0f * 1.036
                            val weightedPrevious = previousMeter.toFloat() * ProviderManager.userProvider().getMyInfo().getWeight() / 1000.0f * 1.036
                            // Scaled by step, as in collectDistanceVoices. With conditionInfo "1"
                            // and step 300, the rule fires when the figure first reaches 300.
                            val weightedCondition = (condition.conditionInfo?.toDouble() ?: 0.0) * step
                            appendWeightedConditionVoices(condition, weightedMeter, meter, weightedCondition, weightedPrevious, textInfo, paths, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Speaks meters as whole kilometers plus up to two decimal digits, then clip 1019. For
     * example, 5230 gives 5, clip 1025, 2, 3 and 1019. The code matches appendDistanceDigits
     * except for this final clip.
     */
    private fun appendDistance(out: MutableList<String>, distanceMeters: Int) {
        // The hundreds and tens of meters become the decimal digits; the last digit is dropped, so
        // 5239 is spoken like 5230.
        val intPart = distanceMeters / 1000
        val hundreds = (distanceMeters % 1000) / 100
        val tens = (distanceMeters % 100) / 10
        when {
            // Values up to 100 need a single clip, so voiceIds must hold keys 0 to 100. At 200 or
            // more no clip is added for the integer part.
            intPart <= 100 -> voiceIds.get(intPart)?.let { out.add(it) }
            // 100 to 199 is spoken as clip 100 plus the remainder. Remainders below 10 get a 0
            // clip first, for example 105 gives 100, 0, 5. Remainders 10 to 19 get a 1 clip first,
            // for example 115 gives 100, 1, 15.
            intPart < 200 -> {
                voiceIds.get(100)?.let { out.add(it) }
                val remainder = intPart - 100
                when {
                    remainder < 10 -> {
                        voiceIds.get(0)?.let { out.add(it) }
                        voiceIds.get(remainder)?.let { out.add(it) }
                    }
                    remainder < 20 -> {
                        voiceIds.get(1)?.let { out.add(it) }
                        voiceIds.get(remainder)?.let { out.add(it) }
                    }
                    else -> voiceIds.get(remainder)?.let { out.add(it) }
                }
            }
        }
        // Whole kilometers, for example 5000 or 5005, skip the decimal part. For 5050, hundreds is
        // 0, so the clips are 1025, 0 and 5.
        if (hundreds > 0 || tens > 0) {
            voiceIds.get(1025)?.let { out.add(it) }
            voiceIds.get(hundreds)?.let { out.add(it) }
            if (tens > 0) {
                voiceIds.get(tens)?.let { out.add(it) }
            }
        }
        // Added even when nothing else was found, so the list always ends with it if the key
        // exists.
        voiceIds.get(1019)?.let { out.add(it) }
    }

    private fun appendAverageSpeed(out: MutableList<String>, meter: Int, durationSeconds: Int) {
        val avg = SportFormat.formatSpeed(meter, durationSeconds)
        val avgKm = avg.toDouble() * 1000.0
        appendDistanceDigits(out, avgKm.toInt())
    }

    /**
     * Speaks the current pace from recordManager through appendDuration.
     */
    private fun appendPace(out: MutableList<String>, durationSeconds: Int) {
        // Before 10 seconds of running the pace is 0, so nothing is added.
        val paceSeconds = if (durationSeconds >= 10) recordManager.getCurrentPace() else 0
        appendDuration(out, paceSeconds)
    }

    /**
     * Speaks a whole number followed by clip 1026, using the same 0 to 199 rules as
     * appendDistance.
     */
    private fun appendCount(out: MutableList<String>, value: Int) {
        when {
            // Negative values also take this branch, and the lookup finds nothing unless such a
            // key exists.
            value <= 100 -> voiceIds.get(value)?.let { out.add(it) }
            value < 200 -> {
                voiceIds.get(100)?.let { out.add(it) }
                val remainder = value - 100
                when {
                    remainder < 10 -> {
                        voiceIds.get(0)?.let { out.add(it) }
                        voiceIds.get(remainder)?.let { out.add(it) }
                    }
                    remainder < 20 -> {
                        voiceIds.get(1)?.let { out.add(it) }
                        voiceIds.get(remainder)?.let { out.add(it) }
                    }
                    else -> voiceIds.get(remainder)?.let { out.add(it) }
                }
            }
            else -> appendNumber(out, ChineseNumberUtils.toChineseNumber(value.toLong()))
        }
        // Added after the number in every branch.
        voiceIds.get(1026)?.let { out.add(it) }
    }

    /**
     * Like collectWeightedDistanceVoices, but for type-33 rules of voiceType 3, with conditionInfo
     * used unscaled as the target.
     */
    fun collectWeightedPaceVoices(meter: Int, second: Int, previousMeter: Int): List<String> {
        val paths = mutableListOf<String>()
        for (voiceInfo in voiceInfos) {
            if (voiceInfo.voiceType == 3) {
                voiceInfo.voiceConditionInfo?.let { conditions ->
                    for (condition in conditions) {
                        val textInfo = condition.voiceTextInfo
                        if (!textInfo.isNullOrEmpty() &&
                            condition.triggerType == 2 &&
                            condition.conditionType == 33) {
                            val weightedMeter = meter.toFloat() * ProviderManager.userProvider().getMyInfo().getWeight() / 1000.0f * 1.036
                            val weightedPrevious = previousMeter.toFloat() * ProviderManager.userProvider().getMyInfo().getWeight() / 1000.0f * 1.036
                            val weightedCondition = condition.conditionInfo?.toDouble() ?: 0.0
                            appendWeightedConditionVoices(condition, weightedMeter, meter, weightedCondition, weightedPrevious, textInfo, paths, second)
                        }
                    }
                }
            }
        }
        return paths
    }

    /**
     * Turns a file name into "<audioPath>/<name>.mp3". A null name adds nothing, so items without
     * a file are skipped quietly.
     */
    private fun appendAudio(out: MutableList<String>, audioFileName: String?) {
        if (audioFileName != null) {
            out.add("$audioPath/$audioFileName.mp3")
        }
    }

    /**
     * Builds "H:m:s" with no zero padding, for example "7:5:9", which timeFormat still parses.
     */
    private fun getCurrentTimeWithSeconds(): String {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        return hour.toString() + ":" + minute.toString() + ":" + second.toString()
    }

    /**
     * Sends a run-field key to the method that speaks it. Unknown keys, including "last1kmtime"
     * and null, add nothing.
     */
    private fun appendVoiceByKey(out: MutableList<String>, key: String?, meter: Int, second: Int) {
        when (key) {
            "time" -> appendDuration(out, second)
            "pace" -> appendPace(out, second)
            "avgPace" -> appendAveragePace(out, meter, second)
            "distance" -> appendDistance(out, meter)
            "klioCalorie" -> {
                // The weight-based figure is cut toward zero: 310.8 is spoken as 310. Values above
                // 199 go through ChineseNumberUtils in appendCount.
                val calories = (meter.toFloat() * ProviderManager.userProvider().getMyInfo().getWeight() / 1000.0f * 1.036).toInt()
                appendCount(out, calories)
            }
            "speed" -> appendSpeedVoice(out, meter)
            "avgSpeed" -> appendAverageSpeed(out, meter, second)
        }
    }

    /**
     * Seconds per kilometer over the whole run. For example, 1500 seconds over 5000 meters gives
     * 300, spoken as 5 minutes.
     */
    private fun appendAveragePace(out: MutableList<String>, meter: Int, durationSeconds: Int) {
        // A zero distance gives 0, which speaks nothing, and the float division keeps short
        // distances exact, for example 400 meters in 120 seconds gives 300.
        val avgPaceSeconds = if (meter > 0) (durationSeconds / (meter / 1000.0f)).toInt() else 0
        appendDuration(out, avgPaceSeconds)
    }

    /**
     * Identical split to appendDistance, but ends with clip 1020. The speed methods use it to
     * speak values that were scaled by 1000.
     */
    private fun appendDistanceDigits(out: MutableList<String>, distanceMeters: Int) {
        val intPart = distanceMeters / 1000
        val hundreds = (distanceMeters % 1000) / 100
        val tens = (distanceMeters % 100) / 10
        when {
            intPart <= 100 -> voiceIds.get(intPart)?.let { out.add(it) }
            intPart < 200 -> {
                voiceIds.get(100)?.let { out.add(it) }
                val remainder = intPart - 100
                when {
                    remainder < 10 -> {
                        voiceIds.get(0)?.let { out.add(it) }
                        voiceIds.get(remainder)?.let { out.add(it) }
                    }
                    remainder < 20 -> {
                        voiceIds.get(1)?.let { out.add(it) }
                        voiceIds.get(remainder)?.let { out.add(it) }
                    }
                    else -> voiceIds.get(remainder)?.let { out.add(it) }
                }
            }
        }
        if (hundreds > 0 || tens > 0) {
            voiceIds.get(1025)?.let { out.add(it) }
            voiceIds.get(hundreds)?.let { out.add(it) }
            if (tens > 0) {
                voiceIds.get(tens)?.let { out.add(it) }
            }
        }
        voiceIds.get(1020)?.let { out.add(it) }
    }

    /**
     * Speaks a rule's text items without any threshold. A levelValue of 0 applies to every user;
     * other values apply only when they equal getRunLevel.
     */
    private fun appendConditionVoices(condition: VoiceConditionInfo, out: MutableList<String>, meter: Int, second: Int) {
        // The two branches run the same item loop and differ only in the level test. A change to
        // one branch needs the same change in the other.
        if (condition.levelValue == 0) {
            condition.voiceTextInfo?.let { items ->
                for (item in items) {
                    // A null voiceText is not in runFieldNames, so such items fall through to
                    // appendAudio.
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            // Requires an exact whole-kilometer reading above 1 km and a positive
                            // last-km pace. For example, 2000 passes, while 1000 and 2001 add
                            // nothing.
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        } else if (condition.levelValue == getRunLevel()) {
            // Reads the same list as the branch above.
            condition.voiceTextInfo?.let { items ->
                for (item in items) {
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        }
    }

    // Speaks a number written in Chinese numerals character by character
    private fun appendNumber(out: MutableList<String>, number: String) {
        // Characters with no case below are skipped. The output of ChineseNumberUtils is not
        // checked for them.
        for (char in number.toCharArray()) {
            when (char) {
                '一' -> voiceIds.get(1)?.let { out.add(it) }
                '七' -> voiceIds.get(7)?.let { out.add(it) }
                '万' -> voiceIds.get(104)?.let { out.add(it) }
                '三' -> voiceIds.get(3)?.let { out.add(it) }
                '九' -> voiceIds.get(9)?.let { out.add(it) }
                '二' -> voiceIds.get(2)?.let { out.add(it) }
                '五' -> voiceIds.get(5)?.let { out.add(it) }
                '亿' -> voiceIds.get(105)?.let { out.add(it) }
                '八' -> voiceIds.get(8)?.let { out.add(it) }
                '六' -> voiceIds.get(6)?.let { out.add(it) }
                '十' -> voiceIds.get(10)?.let { out.add(it) }
                '千' -> voiceIds.get(103)?.let { out.add(it) }
                '四' -> voiceIds.get(4)?.let { out.add(it) }
                '百' -> voiceIds.get(102)?.let { out.add(it) }
                '零' -> voiceIds.get(0)?.let { out.add(it) }
            }
        }
    }

    /**
     * Speaks the rule's items once, on the call where the distance crosses the target:
     * previousMeter below it and meter at or above it. For example, with a target of 1000, the
     * readings 990 then 1003 fire, and a following reading of 1010 does not.
     */
    private fun appendDistanceConditionVoices(condition: VoiceConditionInfo, meter: Int, targetDistance: Double, previousMeter: Int, textInfo: List<VoiceTextInfo>, out: MutableList<String>, second: Int) {
        if (condition.levelValue == 0) {
            // The crossing only fires if callers pass a rising previousMeter. If previousMeter is
            // passed equal to meter, the rule never fires.
            if (condition.voiceCondition == 2 &&
                meter.toDouble() >= targetDistance &&
                previousMeter.toDouble() < targetDistance) {
                for (item in textInfo) {
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        } else if (condition.levelValue == getRunLevel() &&
            condition.voiceCondition == 2 &&
            meter.toDouble() >= targetDistance &&
            previousMeter.toDouble() < targetDistance) {
            // Takes the items from the condition rather than the textInfo argument; callers pass
            // the same list for both.
            condition.voiceTextInfo?.let { items ->
                for (item in items) {
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        }
    }

    /**
     * Crossing test on weight-based figures instead of raw meters. The untouched meter is still
     * passed on so that spoken values and the last-km check use real distance.
     */
    private fun appendWeightedConditionVoices(condition: VoiceConditionInfo, weightedMeter: Double, meter: Int, weightedTarget: Double, weightedPrevious: Double, textInfo: List<VoiceTextInfo>, out: MutableList<String>, second: Int) {
        if (condition.levelValue == 0) {
            // For example, with a target of 300, the figures 298.4 then 310.8 fire the rule once.
            if (condition.voiceCondition == 2 &&
                weightedMeter >= weightedTarget &&
                weightedPrevious < weightedTarget) {
                for (item in textInfo) {
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        } else if (condition.levelValue == getRunLevel() &&
            condition.voiceCondition == 2 &&
            weightedMeter >= weightedTarget &&
            weightedPrevious < weightedTarget) {
            condition.voiceTextInfo?.let { items ->
                for (item in items) {
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        }
    }

    /**
     * Fires on every call whose elapsed seconds lie in [targetDuration, targetDuration + 5).
     * Unlike the crossing methods, it can return the same items on up to five calls a second
     * apart.
     */
    private fun appendIntervalConditionVoices(condition: VoiceConditionInfo, second: Int, meter: Int, targetDuration: Int, textInfo: List<VoiceTextInfo>, out: MutableList<String>) {
        if (condition.levelValue == 0) {
            // For example, a target of 600 matches seconds 600 to 604 and not 605.
            if (condition.voiceCondition == 2 &&
                second >= targetDuration &&
                second < targetDuration + 5) {
                for (item in textInfo) {
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        } else if (condition.levelValue == getRunLevel() &&
            condition.voiceCondition == 2 &&
            second >= targetDuration &&
            second < targetDuration + 5) {
            condition.voiceTextInfo?.let { items ->
                for (item in items) {
                    if (runFieldNames.contains(item.voiceText)) {
                        if (item.voiceText == "last1kmtime") {
                            if (meter > 1000 && meter % 1000 == 0 && recordManager.getLastKmPace() > 0) {
                                voiceIds.get(1022)?.let { out.add(it) }
                                voiceIds.get(1037)?.let { out.add(it) }
                                appendDuration(out, recordManager.getLastKmPace())
                            }
                        } else {
                            appendVoiceByKey(out, item.voiceText, meter, second)
                        }
                    } else {
                        appendAudio(out, item.voiceTextName)
                    }
                }
            }
        }
    }

    /**
     * Holds the single VoiceBroadcaster shared by all callers, so the public vars set by one
     * caller are seen by all.
     */
    companion object {
        /**
         * Volatile so that a thread reading instance without the lock sees a fully built object.
         */
        @Volatile
        private var instance: VoiceBroadcaster? = null

        /**
         * Double-checked creation: the unlocked read avoids locking once the instance exists. The
         * locked re-read stops two threads from each building one. The argument is used only on
         * the first call; later calls ignore it.
         */
        @JvmStatic
        fun get(recordManager: Context): VoiceBroadcaster {
            var value = instance
            if (value == null) {
                synchronized(this) {
                    value = instance
                    if (value == null) {
                        value = VoiceBroadcaster(recordManager)
                        instance = value
                    }
                }
            }
            // Not null here, because both paths either found or assigned an instance.
            return value!!
        }
    }
}
