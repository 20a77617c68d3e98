/*
 * Turns periodic run progress into spoken cues. onProgress snaps the reported distance and rounds
 * the time down to a 5-second step, then compares both with the lastDistance/lastTime watermarks.
 * In clip mode (AppConfig ready, or isMemberVoice not 1) the announce and queue helpers build
 * lists of {clip id, length} pairs into queuedSpeech, and only the last list is reworked for the
 * AppConfig index and played. In member-voice mode, text clips gathered from VoiceBroadcaster go
 * through pendingTexts instead. Goals (getMeter2 distance, getSecond2 time) and their
 * half/finished flags live on the record info. Lifecycle hooks and the metronome methods share one
 * lazily created VoicePlayer.
 */
package app.running.metronome;

import android.content.Context;

import androidx.annotation.Nullable;

import app.provider.ProviderManager;
import app.obdavel.VoiceClipIds;
import app.obdavel.VoicePlayer;
import app.config.AppConfig;
import app.config.Point2;
import app.config.ScoreSource;
import app.running.service.support.TaskExecutor;

import co.evterix.app.jni.RecordManager;

import com.torvador.GComponentCenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Every clip list built here is a List of two-element Integer arrays: a clip id, then a length
 * value. Small ids from 0 upward are spoken numbers, as appendNumber and appendDuration show.
 * Larger ids are fixed phrases.
 */
public class VoiceCoach extends RecordSessionBase {

    /**
     * Default length paired with phrase clips. Number and unit clips use their own 300–1000
     * values, and a few milestone clips use 2200–3500.
     */
    public int clipDuration = 1500;
    /**
     * Created on first use by getPlayer. Read it through getPlayer, because this field stays null
     * until then.
     */
    public VoicePlayer voicePlayer;
    /**
     * Clip lists queued by the announce and queue helpers during one onProgress call. onProgress
     * plays only the last list, then clears the whole queue, so lists queued earlier in the same
     * call are not spoken.
     */
    public List<List<Integer[]>> queuedSpeech = new ArrayList<>();
    /**
     * Member-voice text clips collected during one onProgress call. They are handed to
     * playMemberVoices and then cleared.
     */
    public List<String> pendingTexts = new ArrayList<>();
    /**
     * Raw distance at the previous onProgress call, set from the unsnapped value. It is compared
     * with the snapped distance so that a mark fires once. After 990 m, 1005 m snaps to 1000 and
     * fires (1000 > 990), but 1020 m snaps to 1000 again and does not (1000 > 1005 is false).
     */
    public int lastDistance = 0;
    /**
     * Last 5-second-rounded time at which the goal-time checks ran. reset() zeroes it together
     * with lastDistance.
     */
    public int lastTime = 0;
    /**
     * Supplies the member-voice text clips for every collect* call in this class.
     */
    public VoiceBroadcaster textProvider;

    public VoiceCoach(Context context, RecordManager manager) {
        super(context, manager);
        textProvider = VoiceBroadcaster.get(context);
        // speakText only forwards the path to setVoicePack, so this selects the voice pack for the
        // run and plays nothing.
        speakText(manager.getInfo().getVoiceFilePath());
    }

    public void playVoiceId(int id) {
        getPlayer().playVoiceId(id);
    }

    public void speakText(String text) {
        getPlayer().setVoicePack(text);
    }

    /**
     * Returns true only when clip mode had queued speech to play in this call. Every other path,
     * including member-voice playback, returns false.
     */
    public boolean onProgress(int distance, int time) {
        // Seeds both watermarks on the first call after construction or reset(). A first report
        // then cannot trigger milestones for distance it already covered.
        if (lastDistance == 0 || lastTime == 0) {
            lastDistance = distance;
            lastTime = time;
        }

        // The first ten time units of a run are ignored. The watermarks may already have been
        // seeded above.
        if (time <= 10) {
            return false;
        }
        // Snap to the half or full marathon mark, otherwise to the last 500 m step
        int adjustedDistance;
        // The windows are 21097–21146 and 42195–42244. Values in them are pinned exactly to 21097
        // and 42195, which queueDistanceMilestone and the marathon goal checks compare by
        // equality.
        if (distance >= 21097 && distance < 21100 + 47) {
            adjustedDistance = 21097;
        } else if (distance >= 42195 && distance < 42195 + 50) {
            adjustedDistance = 42195;
        } else {
            // Within 40 m past a 500 m multiple, the distance snaps to that multiple; otherwise it
            // drops only its last digit. For example, 1020 gives remainder 20 and becomes 1000;
            // 1263 gives 263, then 3, and becomes 1260.
            int remainder = distance % 500;
            if (remainder >= 40) {
                remainder = distance % 10;
            }
            adjustedDistance = distance - remainder;
        }

        // Voice can be switched off per record, and then nothing below runs or updates the
        // watermarks.
        if (!getRecordInfo().isVoiceEnable()) {
            return false;
        }

        int endCue;

        if (AppConfig.Companion.getInstance().isReady() || getRecordManager().getInfo().getIsMemberVoice() != 1) {
            // Distance-based cues run when the snapped distance passes the last raw distance.
            // Within one call they are queued in this order: distance, marathon mark, halfway,
            // then goal. Because only the last queued list is played, a later entry wins.
            if (adjustedDistance > lastDistance) {
                announceDistance(adjustedDistance, time);
                queueDistanceMilestone(adjustedDistance, time);
                if (getRecordManager().getMeter2() != 0) {
                    announceHalfway(adjustedDistance, time);
                    // Checking isGoalFinished first keeps the goal clip from being queued again on
                    // later calls once the flag is set on the record info.
                    if (!isGoalFinished() && queueGoalReached(adjustedDistance, time)) {
                        markGoalFinished();
                    }

                }
            }
            // Rounds down to a multiple of 5, e.g. 127 gives 125, so the time checks run at most
            // once per 5-unit step.
            int roundedTime = time - time % 5;
            // The time-goal checks use the raw distance, not the snapped one. lastTime only
            // advances inside this block.
            if (getRecordManager().getSecond2() != 0 && roundedTime > lastTime) {
                announceHalfway(distance, roundedTime);

                if (!isGoalFinished() && queueGoalReached(distance, roundedTime)) {
                    markGoalFinished();
                }
                lastTime = roundedTime;
            }
            // Stored unsnapped, so the snapped distance of the next call must exceed the actual
            // position reached.
            lastDistance = distance;
            endCue = AppConfig.Companion.getInstance().getIndex();
            // This event is posted on every clip-mode call that gets this far, with 1 as the
            // second value. buildAnnouncements posts the same index with -1 at special marks.
            EventBus.getDefault().post(new Point2(endCue, 1));
            if (queuedSpeech.size() > 0) {
                List<List<Integer[]>> lines = queuedSpeech;
                List<Integer[]> clips = lines.get(lines.size() - 1);
                // Clip 1029 is put first in whatever list is spoken.
                clips.add(0, new Integer[]{1029, clipDuration});
                // Receives the AppConfig index, which may append random clips or replace the list
                // entirely at course-specific distances.
                buildAnnouncements(distance, time, adjustedDistance, endCue, clips);
                getPlayer().playVoiceList(clips);
                queuedSpeech.clear();
                // Runs only after speech was played, just before returning true.
                GComponentCenter.MatchLiveServiceImpl().stop();
                return true;
            }

        } else {
            // Member-voice mode mirrors the clip path with VoiceBroadcaster text lists. Each
            // collector gets lastDistance so it can judge which thresholds were just crossed.
            if (adjustedDistance > lastDistance) {
                List<String> triggeredVoices = getDistanceTexts(adjustedDistance, time);
                pendingTexts.addAll(triggeredVoices);
                List<String> thresholdVoices = textProvider.collectDistanceThresholdVoices(adjustedDistance, time, lastDistance);
                pendingTexts.addAll(thresholdVoices);
                List<String> distanceThisLap = textProvider.collectWeightedDistanceVoices(
                        getRecordManager().getInfo().getGoalDaka(), distance, time, lastDistance);
                pendingTexts.addAll(distanceThisLap);
                List<String> lapVoices = textProvider.collectLapVoices(adjustedDistance, time, lastDistance);
                pendingTexts.addAll(lapVoices);
                List<String> weightedPace = textProvider.collectWeightedPaceVoices(adjustedDistance, time, lastDistance);
                pendingTexts.addAll(weightedPace);
                if (getRecordManager().getMeter2() != 0) {
                    List<String> remainingDistance = textProvider.collectDistanceVoices(
                            adjustedDistance, getRecordManager().getMeter2(), time, lastDistance);
                    pendingTexts.addAll(remainingDistance);
                }
            }
            // Same 5-unit rounding as clip mode. Pace and time-of-day texts are added whenever the
            // rounded time passes lastTime.
            int roundedTime = time - time % 5;
            if (roundedTime > lastTime) {
                List<String> paceVoices = textProvider.collectPaceVoices(distance, roundedTime);
                pendingTexts.addAll(paceVoices);
                List<String> calendarVoices = textProvider.collectTimeOfDayVoices();
                pendingTexts.addAll(calendarVoices);
            }
            // Only in this block does member-voice mode advance lastTime, and the goal check
            // mirrors clip mode.
            if (getRecordManager().getSecond2() != 0 && roundedTime > lastTime) {
                List<String> remainingTime = textProvider.collectDurationVoices(
                        distance, getRecordManager().getSecond2(), roundedTime);
                pendingTexts.addAll(remainingTime);
                if (!isGoalFinished() && queueGoalReached(distance, roundedTime)) {
                    markGoalFinished();
                }
                lastTime = roundedTime;
            }
            lastDistance = distance;
            // Everything collected in this call is spoken as one playMemberVoices request, and
            // then the list is emptied for the next call.
            if (pendingTexts.size() > 0) {
                getPlayer().playMemberVoices(pendingTexts);
                pendingTexts.clear();
            }

        }
        return false;
    }

    /**
     * Gates triggered member-voice texts to exact multiples of the voice frequency, with 1000 when
     * it is unset (0). With a frequency of 500, 1500 collects texts but 1260 returns an empty
     * list.
     */
    public final List<String> getDistanceTexts(int distance, int time) {
        int frequency = getRecordManager().getInfo().getVoiceFrequencyMeter();
        if (frequency == 0) {
            frequency = 1000;
        }
        if (distance % frequency != 0) {
            return new ArrayList<>();
        }
        return textProvider.collectTriggeredVoices(distance, time);
    }

    /**
     * Picks one encouragement cue for the distance. It does nothing when voice is disabled.
     */
    public void announceEncouragement(int distance, int time) {
        if (!getRecordInfo().isVoiceEnable()) {
            return;
        }
        if (!AppConfig.Companion.getInstance().isReady() && getRecordManager().getInfo().getIsMemberVoice() == 1) {
            // In member-voice mode, nothing is said before 100 m.
            if (distance >= 100) {
                getPlayer().playMemberVoices(textProvider.collectTriggeredVoices(distance, time));
            }
            return;
        }
        // From 18000 up to just under the half-marathon mark, clip 1006 plays. From 25000 up to
        // just under the full-marathon mark, clip 1007 plays. Any other distance, including
        // 21097–24999, gets a random clip.
        if (distance >= 18000 && distance < 21097) {
            getPlayer().playVoiceId(1006);
        } else if (distance >= 25000 && distance < 42195) {
            getPlayer().playVoiceId(1007);
        } else {
            // nextInt(3) yields 0, 1 or 2, which map to 1012, 1010 and 1011 respectively.
            int pick = new Random().nextInt(3);
            if (pick != 1) {
                if (pick != 2) {
                    getPlayer().playVoiceId(1012);
                } else {
                    getPlayer().playVoiceId(1011);
                }
            } else {
                getPlayer().playVoiceId(1010);
            }
        }
    }

    /**
     * Queues the goal-reached speech and returns true if a goal is met. Callers use the true
     * result to set the finished flag. A set distance goal is checked first; the time goal is only
     * considered when the distance goal is 0 or not yet reached.
     */
    public boolean queueGoalReached(int distance, int time) {
        int meter2 = getRecordManager().getMeter2();
        int goalTime = getRecordManager().getSecond2();
        List<Integer[]> clips = new ArrayList<>();
        if (meter2 != 0 && distance >= meter2) {
            // Marathon-length goals use their own opening clip before the elapsed time.
            if (meter2 == 21097) {
                clips.add(new Integer[]{1041, 3500});
                clips.add(new Integer[]{1037, 1000});
                appendDuration(clips, time);
            } else if (meter2 == 42195) {
                clips.add(new Integer[]{1009, 3500});
                clips.add(new Integer[]{1037, 1000});
                appendDuration(clips, time);
            } else {
                // Other distance goals speak the goal distance rather than the current one, so
                // overshooting (e.g. reaching 5030 on a 5000 goal) still says 5000.
                appendDistanceAndTime(clips, meter2, time);
            }
            clips.add(new Integer[]{10343, clipDuration});
            queueSpeech(clips);
            return true;
        } else if (goalTime != 0 && time >= goalTime) {
            appendDistanceAndTime(clips, distance, time);
            clips.add(new Integer[]{10343, clipDuration});
            queueSpeech(clips);
            return true;
        }
        return false;
    }

    /**
     * When disabled, the stream is stopped and resources are released; beatsPerMinute and interval
     * are ignored in that case. When enabled, both are passed to playTickLoop.
     */
    public void startMetronome(boolean enabled, int beatsPerMinute, float interval) {
        if (!enabled) {
            getPlayer().stopStream();
            getPlayer().releaseResources();
        } else {
            getPlayer().playTickLoop(beatsPerMinute, interval);
        }

    }

    public void setPaused(boolean paused) {
        // Forwarded as the player's in-call state.
        getPlayer().setInCall(paused);
    }

    @Override
    public void onPause() {
        // Unlike announcePause, this does not check isVoiceEnable before speaking.
        if (AppConfig.Companion.getInstance().isReady() || getRecordManager().getInfo().getIsMemberVoice() != 1) {
            getPlayer().playVoiceId(1027);
        } else {
            getPlayer().playMemberVoices(textProvider.collectIntervalVoices());
        }
    }

    /**
     * Speaks a pause cue when voice is enabled: member km texts in member-voice mode, otherwise
     * clip 1024.
     */
    public void announcePause() {
        if (!getRecordInfo().isVoiceEnable()) {
            return;
        }
        if (!AppConfig.Companion.getInstance().isReady() && getRecordManager().getInfo().getIsMemberVoice() == 1) {
            List<String> textClips = textProvider.collectKmVoices();
            getPlayer().playMemberVoices(textClips);
        } else {
            getPlayer().playVoiceId(1024);
        }
    }

    public final void announceResume() {
        getPlayer().playVoiceId(1001);
    }

    /**
     * Skipped entirely when voice is disabled, and then the watermarks are not reset either.
     */
    @Override
    public void onResume() {
        if (!getRecordInfo().isVoiceEnable()) {
            return;
        }
        // Clearing the watermarks here, before the background task, makes the next onProgress
        // reseed them from its first report.
        reset();
        // The greeting is chosen and played on the TaskExecutor, so it runs after onResume
        // returns.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.Companion.getInstance().isReady() || getRecordManager().getInfo().getIsMemberVoice() != 1) {
                    long now = System.currentTimeMillis();
                    // Special clips within fixed date ranges
                    if ((now > 1485446400000L && now < 1486137600000L) || (now > 1518624000000L && now < 1519315200000L)) {
                        // The two time windows checked first take priority over any goal greeting.
                        getPlayer().playVoiceId(1032);
                    } else if (((now > 1519920000000L && now < 1520006400000L ? 1 : 0) | (now > 1486742400000L && now < 1486828800000L ? 1 : 0)) != 0) {
                        getPlayer().playVoiceId(1035);
                    } else if (getRecordManager().getMeter2() != 0) {
                        List<Integer[]> targetSpeech = new ArrayList<>();
                        int goal = getRecordManager().getMeter2();
                        if (21097 == goal) {
                            targetSpeech.add(new Integer[]{1045, clipDuration});
                        } else {
                            if (42195 == goal) {
                                targetSpeech.add(new Integer[]{1042, clipDuration});
                            } else {
                                VoiceCoach.this.appendNumber(targetSpeech, goal);
                            }
                        }
                        targetSpeech.add(new Integer[]{1033, clipDuration});
                        getPlayer().playVoiceList(targetSpeech);
                    } else if (getRecordManager().getSecond2() != 0) {
                        int goalDuration = getRecordManager().getSecond2();
                        List<Integer[]> goalPhrase = new ArrayList<>();
                        VoiceCoach.this.appendDuration(goalPhrase, goalDuration);
                        goalPhrase.add(new Integer[]{1033, clipDuration});
                        getPlayer().playVoiceList(goalPhrase);
                    } else {
                        AppConfig.Companion.getInstance().getIndex();
                        Date now2 = new Date();
                        // With no goal, the local hour picks the greeting: hours 4 through 8 get
                        // 1031, and every other hour gets 1033.
                        if (now2.getHours() >= 4 && now2.getHours() < 9) {
                            getPlayer().playVoiceId(1031);
                        } else {
                            getPlayer().playVoiceId(1033);
                        }
                    }
                } else {
                    VoiceCoach.this.getPlayer().playMemberVoices(VoiceCoach.this.textProvider.collectScheduledVoices());
                }
            }
        });
    }

    /**
     * Stops speech, the stream and the media controller on a new thread after a 20000 ms sleep.
     * The caller is not blocked.
     */
    public void scheduleStop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                VoiceCoach.this.getPlayer().stopSpeech();
                VoiceCoach.this.getPlayer().stopStream();
                // The middleware provider can be null, and then only the player is stopped.
                if (ProviderManager.middlewareProvider() != null) {
                    ProviderManager.middlewareProvider().getMediaController().stop();
                }
            }
        }).start();

    }

    /**
     * Ends playback when the run finishes, but only if voice is enabled for the record.
     */
    @Override
    public void onFinish() {
        if (!getRecordInfo().isVoiceEnable()) {
            return;
        }
        getPlayer().stopStream();
        if (ProviderManager.middlewareProvider() != null) {
            ProviderManager.middlewareProvider().getMediaController().stop();
        }
    }

    /**
     * Clip 1013 plays for true and 1051 for false, provided voice is enabled.
     */
    public void announceState(boolean paused) {
        if (!getRecordInfo().isVoiceEnable()) {
            return;
        }
        if (paused) {
            getPlayer().playVoiceId(1013);
        } else {
            getPlayer().playVoiceId(1051);
        }
    }

    /**
     * Maps command ids 1, 2 and 3 to announcements. Any other id is ignored.
     */
    public void handleCommand(int id) {
        if (id == 1) {
            announceState(true);
        } else if (id == 2) {
            announceState(false);
        } else if (id == 3) {
            announceResume();
        }
    }

    /**
     * Restarts the tick loop from the record's metronome settings, or stops it when the run is not
     * running or the metronome is closed.
     */
    public void updateMetronome() {
        if (getRecordManager().isRunning() && getRecordInfo().isMetronomeOpen()) {
            int metronomeValue = getRecordInfo().getMetronomeValue();
            int metronomeDemarcate = getRecordInfo().getMetronomeInterval();
            // A value of 0 returns without touching the player, so a loop already playing keeps
            // going.
            if (metronomeValue == 0) {
                return;
            }
            // The beat rate is the metronome value, divided with integer division by the interval
            // setting when that setting is above 1. Milliseconds per beat are truncated to int,
            // and 500 is divided by the result. For example, 180 with setting 1 gives 333 ms and
            // about 1.50; 180 with setting 2 gives 90, then 666 ms and about 0.75.
            float metronomeInterval = 500.0f / ((int) ((60.0f / (metronomeDemarcate > 1 ? metronomeValue / metronomeDemarcate : metronomeValue)) * 1000.0f));
            startMetronome(true, -1, metronomeInterval);
        } else {
            startMetronome(false, 0, 0.0f);
        }
    }

    /**
     * Queues the periodic distance announcement: distance and time, the last km pace at whole
     * kilometres, the remaining goal distance and a pace tone.
     */
    public final void announceDistance(int distance, int time) {
        boolean isPro = true;
        int endCue = AppConfig.Companion.getInstance().getIndex();

        final int chunkSize = getRecordManager().getInfo().getVoiceFrequencyMeter();
        // When an AppConfig index is active (not -1), the step is forced to 1000 and the record's
        // voice frequency is ignored. Otherwise that frequency is used, with 1000 when it is 0.
        final int i = (chunkSize == 0 || endCue != -1) ? 1000 : chunkSize;
        // Runs before the step check, so course marks such as 450 or 6450 still get their own
        // queued clip. A null result means that clip was already queued and nothing more should be
        // added.
        List<Integer[]> audios = buildMilestoneSpeech(distance, time, endCue);
        if (audios == null) {
            return;
        }
        if (distance % i != 0) {
            isPro = false;
        }
        if (!isPro) {
            return;
        }
        appendDistanceAndTime(audios, distance, time);
        // Past the first kilometre, every whole kilometre adds clip 1021 and the last km pace as a
        // duration, if that pace is positive.
        if (distance > 1000 && distance % 1000 == 0) {
            int lastKmPace = getRecordManager().getLastKmPace();
            if (lastKmPace > 0) {
                audios.add(new Integer[]{1021, clipDuration});
                appendDuration(audios, lastKmPace);
            }
        }
        appendRemainingDistance(audios, distance, time);
        appendPaceTone(audios, distance, time);
        queueSpeech(audios);
    }

    /**
     * Matches only the exact values that onProgress pins inside the marathon windows. The list is
     * added straight to queuedSpeech and returns true when queued.
     */
    public final boolean queueDistanceMilestone(int distance, int time) {
        if (distance == 21097) {
            List<Integer[]> audios = new ArrayList<>();
            audios.add(new Integer[]{1041, 3000});
            queuedSpeech.add(audios);
            return true;
        }
        if (distance == 42195) {
            List<Integer[]> audios = new ArrayList<>();
            audios.add(new Integer[]{1009, 3500});
            queuedSpeech.add(audios);
            return true;
        }
        return false;
    }

    /**
     * Queues the halfway cue once per record. The flag is stored on the record info, so reset()
     * does not re-arm it.
     */
    public final void announceHalfway(int distance, int time) {
        if (isGoalHalfFinished()) {
            return;
        }
        int adjustedGoal = 0;
        List<Integer[]> audios = null;
        // A distance goal takes precedence over a time goal here as well.
        if (getRecordManager().getMeter2() != 0) {
            int goal = getRecordManager().getMeter2();
            // The midpoint is 10500 for a half marathon and 21097 for a full marathon, otherwise
            // half the goal with integer division (5001 gives 2500).
            if (goal == 21097) {
                adjustedGoal = 10500;
            } else if (getRecordManager().getMeter2() != 42195) {
                adjustedGoal = getRecordManager().getMeter2() / 2;
            } else {
                adjustedGoal = 21097;
            }
            // The cue fires only within 200 m past the midpoint. If a report jumps beyond that
            // window, nothing is queued and the flag stays unset.
            if (distance >= adjustedGoal && distance - adjustedGoal < 200) {
                if (getRecordManager().getMeter2() == 42195) {
                    audios = new ArrayList<>();
                    audios.add(new Integer[]{1041, 3500});
                } else {
                    audios = new ArrayList<>();
                    appendDistanceAndTime(audios, adjustedGoal, time);
                }
            }
        } else if (getRecordManager().getSecond2() != 0 && (float) time >= getRecordManager().getSecond2() / 2) {
            audios = new ArrayList<>();
            appendDistanceAndTime(audios, distance, time);
        }

        // Both halfway forms end with 1044 and 1018. The flag is set only when something was
        // actually built.
        if (audios != null) {
            audios.add(new Integer[]{1044, 2200});
            audios.add(new Integer[]{1018, clipDuration});
            setGoalHalfFinished(true);
        }

        // When nothing was built this passes null, which queueSpeech ignores.
        queueSpeech(audios);
    }

    /**
     * Spells a distance in metres as km clip, optional hundreds/tens clips and a closing 1019.
     * Units below 10 m are dropped. For example, 12345 gives {12,1000}, {1025,750}, {3,750},
     * {4,750}, {1019,1000}.
     */
    public final void appendNumber(List<Integer[]> speech, int distance) {
        int km = distance / 1000; // kilometers
        int meters = distance % 1000; // meters
        int hundreds = meters / 100; // hundreds
        int tens = meters % 100 / 10; // tens

        // Up to 100 km the count is a single clip whose id is the number itself. At 200 km and
        // beyond no km clip is added, and only the metre part and 1019 remain.
        if (km <= 100) {
            speech.add(new Integer[]{km, km > 10 ? 1000 : 750});
        } else if (km < 200) {
            speech.add(new Integer[]{100, 1000});
            int remainder = km - 100;
            if (remainder < 10) {
                speech.add(new Integer[]{0, 750});
                speech.add(new Integer[]{remainder, 750});
            } else if (remainder < 20) {
                speech.add(new Integer[]{1, 300});
                speech.add(new Integer[]{remainder, remainder <= 10 ? 500 : 1000});
            } else {
                speech.add(new Integer[]{remainder, remainder > 10 ? 1000 : 750});
            }
        }
        // Hundreds are spoken even when 0 if tens are present, e.g. 2050 gives 2, 1025, 0, 5.
        if (hundreds > 0 || tens > 0) {
            speech.add(new Integer[]{1025, 750});
            speech.add(new Integer[]{hundreds, 750});
            if (tens > 0) {
                speech.add(new Integer[]{tens, 750});
            }
        }

        // Every call ends with clip 1019, even when the distance is below 10.
        speech.add(new Integer[]{1019, 1000});
    }

    /**
     * Speaks each non-zero part followed by its unit clip (1016 hours, 1023 minutes, 1028
     * seconds). 3725 gives 1 and 1016, 2 and 1023, 5 and 1028. A time of 0 appends nothing.
     */
    public final void appendDuration(List<Integer[]> speech, int time) {
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = time % 60;

        if (hours != 0) {
            speech.add(new Integer[]{hours, hours > 10 ? 1000 : 750});
            speech.add(new Integer[]{1016, 1000});
        }
        if (minutes != 0) {
            speech.add(new Integer[]{minutes, minutes > 10 ? 1000 : 750});
            speech.add(new Integer[]{1023, 1000});
        }
        if (seconds != 0) {
            speech.add(new Integer[]{seconds, seconds <= 10 ? 750 : 1000});
            speech.add(new Integer[]{1028, 750});
        }
    }

    /**
     * Adds at most one tone, and only at exact distances: 5000 gets 1005, 42000 gets 1004, and
     * 10/15/20/30/40 km get 1018. The time argument is not used.
     */
    public final void appendPaceTone(List<Integer[]> speech, int distance, int time) {
        switch (distance) {
            case 5000:
                speech.add(new Integer[]{1005, clipDuration});
                return;
            case 10000:
            case 15000:
            case 20000:
            case 30000:
            case 40000:
                speech.add(new Integer[]{1018, clipDuration});
                return;
            default:
                if (distance == 42000) {
                    speech.add(new Integer[]{1004, clipDuration});
                    return;
                }
                return;
        }
    }

    /**
     * Appends 1000, the distance, 1037 and the duration to the given list, which is modified in
     * place and returned for chaining.
     */
    public final List<Integer[]> appendDistanceAndTime(List<Integer[]> audios, int distance, int time) {
        audios.add(new Integer[]{1000, clipDuration});
        appendNumber(audios, distance);
        audios.add(new Integer[]{1037, 1000});
        appendDuration(audios, time);
        return audios;
    }

    /**
     * Null and empty lists are skipped, so callers can pass an unbuilt list without checking.
     */
    public final void queueSpeech(List<Integer[]> audios) {
        if (audios != null && audios.size() > 0) {
            queuedSpeech.add(audios);
        }
    }

    /**
     * Only the distance and time watermarks are cleared. The goal flags on the record info are
     * left unchanged.
     */
    public void reset() {
        lastDistance = 0;
        lastTime = 0;
    }

    /**
     * Appends 1000 and the spelled distance, without any time.
     */
    public final List<Integer[]> appendKmSpeech(List<Integer[]> audios, int distance) {
        audios.add(new Integer[]{1000, clipDuration});
        appendNumber(audios, distance);
        return audios;
    }


    /**
     * Laps are counted as 10 km each before the distance within the lap is added. Lap 3 at 5000
     * speaks 25000, i.e. 25 km.
     */
    public final List<Integer[]> appendLapSpeech(List<Integer[]> audios, int lap, int distance) {
        audios.add(audios.size(), new Integer[]{1160, clipDuration});
        appendNumber(audios, ((lap - 1) * 10000) + distance);
        return audios;
    }

    /**
     * Requires a distance goal that is not yet reached, with at least 1000 m still left, because
     * the integer division gives 0 below that. Goal 10000 at 8500 speaks 1038 and 1500; at 9200 it
     * adds nothing.
     */
    public final void appendRemainingDistance(List<Integer[]> audios, int distance, int time) {
        if (getRecordManager().getMeter2() != 0 && distance < getRecordManager().getMeter2()) {
            int remaining = (getRecordManager().getMeter2() - distance) / 1000;
            if (remaining != 0) {
                audios.add(new Integer[]{1038, clipDuration});
                appendNumber(audios, getRecordManager().getMeter2() - distance);
            }
        }
    }

    /**
     * Reworks the list about to be played for the AppConfig index. When the index is -1 the list
     * is returned unchanged. Otherwise one random clip from firstIds and one from secondIds are
     * appended, and fixed distances of a course then replace or rearrange the tail.
     */
    public final List<Integer[]> buildAnnouncements(int distance, int time, int adjustedDistance, int endCue, List<Integer[]> clips) {
        ScoreSource feedback = AppConfig.Companion.getInstance().getScoreSource();
        if (feedback != null) {
            feedback.getValue();
        }
        if (endCue == -1) {
            return clips;
        }

        int[] intros = VoiceClipIds.firstIds;
        // Math.random() is below 1, so the scaled value floors to a valid index from 0 to
        // length-1.
        double introRoll = Math.random();
        introRoll *= intros.length;
        int introIndex = (int) introRoll;
        clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});

        int[] notes = VoiceClipIds.secondIds;
        double noteRoll = Math.random();
        noteRoll *= notes.length;
        int noteIndex = (int) noteRoll;
        clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});

        if (endCue == 1121) {
            if (adjustedDistance == 500) {
                clips.add(clips.size(), new Integer[]{1146, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 1000) {
                // clear() also drops the 1029 lead-in and anything queued for this call, so only
                // the single course clip is spoken.
                clips.clear();
                clips.add(new Integer[]{1135, clipDuration});
            }
        } else if (endCue == 1122) {
            if (adjustedDistance == 3000) {
                // The two removals strip the random pair appended just above. That pair guarantees
                // at least two entries exist.
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(new Integer[]{1147, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 4500) {
                clips.clear();
                clips.add(new Integer[]{1148, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 5000) {
                clips.clear();
                clips.add(new Integer[]{1136, clipDuration});
            }
        } else if (endCue == 1123) {
            if (adjustedDistance == 3000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1147, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1044, clipDuration});
                clips.add(clips.size(), new Integer[]{1149, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 6500) {
                clips.add(clips.size(), new Integer[]{1150, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 8000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1151, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 9500) {
                clips.add(clips.size(), new Integer[]{1152, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 10000) {
                clips.clear();
                clips.add(new Integer[]{1137, clipDuration});
            }
        } else if (endCue == 1124 || endCue == 1126) {
            if (adjustedDistance == 3000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(new Integer[]{1147, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(new Integer[]{1044, clipDuration});
                if (endCue == 1124) {
                    clips.add(new Integer[]{1149, clipDuration});
                } else {
                    clips.add(new Integer[]{intros[introIndex], clipDuration});
                    clips.add(new Integer[]{notes[noteIndex], clipDuration});
                }
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 6500) {
                if (endCue == 1124) {
                    clips.add(new Integer[]{1150, clipDuration});
                } else {
                    clips.remove(clips.size() - 1);
                    clips.remove(clips.size() - 1);
                    clips.add(new Integer[]{1150, clipDuration});
                }
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 8000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(new Integer[]{1151, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 10550) {
                clips.clear();
                if (endCue == 1126) {
                    clips.add(new Integer[]{1140, clipDuration});
                } else {
                    clips.add(new Integer[]{1138, clipDuration});
                }
            }

        } else if (endCue == 1125) {
            if (adjustedDistance == 450) {
                clips.clear();
                clips.add(new Integer[]{1153, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1044, clipDuration});
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            } else if (adjustedDistance == 6450) {
                clips.clear();
                clips.add(new Integer[]{1154, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 10550) {
                clips.clear();
                clips.add(new Integer[]{1139, clipDuration});
            }
        } else if (endCue == 1127) {
            if (adjustedDistance == 450) {
                clips.clear();
                clips.add(new Integer[]{1153, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1044, clipDuration});
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            } else if (adjustedDistance == 6450) {
                clips.clear();
                clips.add(new Integer[]{1154, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 10550) {
                clips.clear();
                clips.add(new Integer[]{1141, clipDuration});
            }
        } else if (endCue == 1128) {
            if (adjustedDistance == 900) {
                clips.clear();
                clips.add(new Integer[]{1155, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 8900) {
                clips.clear();
                clips.add(new Integer[]{1156, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1044, clipDuration});
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            } else if (adjustedDistance == 10550) {
                clips.clear();
                clips.add(new Integer[]{1142, clipDuration});
            }
        } else if (endCue == 1129) {
            if (adjustedDistance == 3350) {
                clips.clear();
                clips.add(new Integer[]{1157, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 7840) {
                clips.clear();
                clips.add(new Integer[]{1158, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 9350) {
                clips.clear();
                clips.add(new Integer[]{1159, clipDuration});
                EventBus.getDefault().post(new Point2(endCue, -1));
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1044, clipDuration});
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            } else if (adjustedDistance == 10550) {
                clips.clear();
                clips.add(new Integer[]{1143, clipDuration});
            }
        } else if (endCue == 1130 || endCue == 1131 || endCue == 1132 || endCue == 1133) {
            if (adjustedDistance == 10000) {
                clips.clear();
                clips.add(new Integer[]{1144, clipDuration});
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1044, clipDuration});
                if (endCue == 1130) {
                    appendLapSpeech(clips, 1, adjustedDistance);
                } else if (endCue == 1131) {
                    appendLapSpeech(clips, 2, adjustedDistance);
                } else if (endCue == 1132) {
                    appendLapSpeech(clips, 3, adjustedDistance);
                } else if (endCue == 1133) {
                    appendLapSpeech(clips, 4, adjustedDistance);
                }
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            } else {
                // At any other distance the random pair is moved after the lap speech, so the lap
                // position is spoken before it.
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                if (endCue == 1130) {
                    appendLapSpeech(clips, 1, adjustedDistance);
                } else if (endCue == 1131) {
                    appendLapSpeech(clips, 2, adjustedDistance);
                } else if (endCue == 1132) {
                    appendLapSpeech(clips, 3, adjustedDistance);
                } else if (endCue == 1133) {
                    appendLapSpeech(clips, 4, adjustedDistance);
                }
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            }
        } else if (endCue == 1134) {
            if (adjustedDistance == 10000) {
                clips.clear();
                clips.add(new Integer[]{1145, clipDuration});
            } else if (adjustedDistance == 5000) {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                clips.add(clips.size(), new Integer[]{1044, clipDuration});
                appendLapSpeech(clips, 5, adjustedDistance);
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            } else {
                clips.remove(clips.size() - 1);
                clips.remove(clips.size() - 1);
                appendLapSpeech(clips, 5, adjustedDistance);
                clips.add(clips.size(), new Integer[]{intros[introIndex], clipDuration});
                clips.add(clips.size(), new Integer[]{notes[noteIndex], clipDuration});
            }
        }

        return clips;
    }

    /**
     * For special distances of the active course, this queues its own short list and returns null
     * so announceDistance stops. Otherwise it returns an empty list for the caller to fill.
     */
    @Nullable
    public final List<Integer[]> buildMilestoneSpeech(int distance, int time, int endCue) {
        List<Integer[]> clips = new ArrayList<>();
        if (endCue == 1121) {
            if (distance == 500) {
                appendKmSpeech(clips, distance);
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1122) {
            if (distance == 2500) {
                clips.add(new Integer[]{1044, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 3000) {
                appendDistanceAndTime(clips, distance, time);
                queueSpeech(clips);
                return null;
            } else if (distance == 4500) {
                clips.add(new Integer[]{1148, clipDuration});
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1123) {
            if (distance == 6500) {
                appendKmSpeech(clips, distance);
                queueSpeech(clips);
                return null;
            } else if (distance == 9500) {
                appendKmSpeech(clips, distance);
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1124 || endCue == 1126) {
            if (distance == 6500) {
                appendKmSpeech(clips, distance);
                queueSpeech(clips);
                return null;
            } else if (distance == 10550) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1125) {
            if (distance == 450) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 6450) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 10550) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1127) {
            if (distance == 450) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 6450) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 10550) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1128) {
            if (distance == 900) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 8900) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 10550) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1129) {
            if (distance == 3350) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 7840) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 9350) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            } else if (distance == 10550) {
                clips.add(new Integer[]{1000, clipDuration});
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1130 || endCue == 1131 || endCue == 1132 || endCue == 1133) {
            if (distance == 10000) {
                clips.clear();
                clips.add(new Integer[]{1144, clipDuration});
                queueSpeech(clips);
                return null;
            }
        } else if (endCue == 1134) {
            if (distance == 10000) {
                clips.clear();
                clips.add(new Integer[]{1145, clipDuration});
                queueSpeech(clips);
                return null;
            }
        }
        // No course mark matched, including when the index is -1.
        return clips;
    }

    /**
     * The player is fetched once with the record's voice file path and cached in voicePlayer for
     * every later call.
     */
    public final VoicePlayer getPlayer() {
        if (voicePlayer == null) {
            voicePlayer = VoicePlayer.getInstance(getContext(), getVoiceFilePath2());
        }
        return voicePlayer;
    }

    public final String getVoiceFilePath2() {
        return getRecordInfo().getVoiceFilePath();
    }

    public boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    /**
     * The goal flags are kept on the record info, not on this object, so they outlive reset().
     */
    public boolean isGoalHalfFinished() {
        return getRecordManager().getInfo().isGoalFinishHalf();
    }

    public final boolean isGoalFinished() {
        return getRecordManager().getInfo().isGoalFinish();
    }

    /**
     * Set by callers once queueGoalReached returns true, which blocks further goal announcements.
     */
    public final void markGoalFinished() {
        getRecordManager().getInfo().setGoalFinish(true);
    }

    public void setGoalHalfFinished(boolean value) {
        getRecordManager().getInfo().setGoalFinishHalf(value);
    }
}
