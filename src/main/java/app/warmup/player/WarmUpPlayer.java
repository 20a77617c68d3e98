/*
 * Drives the timed playback of one warm-up step. The step's video, audio and subtitle items are
 * sorted by start time, and a scheduled task ticks every 100 ms, adds 0.1 s to a play clock and
 * releases each item once the clock passes its start time. The task runs on an executor thread and
 * never calls listeners itself: it posts numbered messages to a handler, whose dispatch calls the
 * item, progress and state listeners. pause and resume only flip the state the task checks, while
 * stop and the finish message rewind everything through reset. release shuts the executor and
 * drops every reference the player holds.
 */
package app.warmup.player;

import android.os.Message;

import co.evterix.warmup.bean.WarmUpAudioBean;
import co.evterix.warmup.bean.WarmUpStep;
import co.evterix.warmup.bean.WarmUpVideoBean;
import co.evterix.warmup.bean.WrapupBase;

import app.util.WeakHandler;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 处理播放相关业务（起播，暂停，停止等）以及与视图的交互（UI展示）
 *
 */
public class WarmUpPlayer implements PlayerControl {

    public static final String TAG = "a";

    // 播放状态（1：进行中，2：暂停）
    public int state;
    // 已播放的时间（秒），定时任务每次加 0.1
    public double elapsedTime;

    // 任务（定时器）
    public PlaybackTask playbackTask;
    /**
     * Two-thread pool that runs playbackTask; reset and release shut it down and null it, and
     * start builds a new one when it is null.
     */
    public ScheduledExecutorService executor;

    public List<WarmUpVideoBean> videos;
    public List<WarmUpAudioBean> audios;
    public List<WarmUpStep.WarmUpSubtitleBean> subtitles;

    /**
     * Cursor into each sorted list; each tick advances each cursor by at most one item, and
     * setIterators rewinds them to the first item.
     */
    public Iterator<WarmUpVideoBean> videoIterator;
    public Iterator<WarmUpAudioBean> audioIterator;
    public Iterator<WarmUpStep.WarmUpSubtitleBean> subtitleIterator;

    /**
     * Next item of each kind waiting for its start time, or null when the next tick must pull one
     * from the iterator.
     */
    public WarmUpVideoBean currentVideo;
    public WarmUpAudioBean currentAudio;
    public WarmUpStep.WarmUpSubtitleBean currentSubtitle;

    // 用来更新状态
    public WeakHandler handler;
    public ProgressListener progressListener;
    public StateListener stateListener;
    public ItemListener itemListener;

    /**
     * Length of the step in seconds; once elapsedTime passes it, a tick posts the finish message.
     */
    public double duration;
    /**
     * Clock time in seconds from which reported progress starts counting up from zero.
     */
    public double countingBeginTime;
    public WarmUpStep step;

    /**
     * Sorts and positions the step's items before the handler and executor are created, so start
     * only has to schedule the task.
     */
    public WarmUpPlayer(WarmUpStep step) {

        this.step = step;
        this.duration = step.getDuration();
        this.countingBeginTime = step.getCountingBeginTime();

        load(step);

        handler = new PlayerHandler(this);
        executor = Executors.newScheduledThreadPool(2);

        playbackTask = new PlaybackTask();
    }

    @Override
    public void start() {

        state = 1;

        if (executor == null) {
            executor = Executors.newScheduledThreadPool(2);
        }
        // First tick after 500 ms, then one every 100 ms, which matches the 0.1 s each tick adds
        // to elapsedTime.
        executor.scheduleAtFixedRate(playbackTask, 500, 100, TimeUnit.MILLISECONDS);

        if (stateListener != null) {
            stateListener.onStart();
        }
    }

    @Override
    public void release() {
        // Shutting the executor stops further ticks, and the handler's pending messages are then
        // dropped so no queued callback reaches the listeners cleared below.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        playbackTask = null;
        progressListener = null;
        stateListener = null;
        itemListener = null;
        videoIterator = null;
        audioIterator = null;
        subtitleIterator = null;

        if (videos != null) {
            videos.clear();
            videos = null;
        }
        if (audios != null) {
            audios.clear();
            audios = null;
        }
        if (subtitles != null) {
            subtitles.clear();
            subtitles = null;
        }

        currentVideo = null;
        currentAudio = null;
        currentSubtitle = null;
    }

    @Override
    public void pause() {
        // The task keeps being scheduled but returns at once while state is not 1, so elapsedTime
        // and the waiting items freeze until resume sets it back.
        state = 2;
    }

    @Override
    public void resume() {
        state = 1;
    }

    @Override
    public void stop() {
        // Unlike pause, this rewinds: reset ends the executor, so the next start begins a new
        // schedule from elapsedTime 0 and the first item of each list.
        state = 2;
        reset();
    }

    @Override
    public WarmUpStep getStep() {
        return step;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void load(WarmUpStep step) {
        prepare(step);
    }

    /**
     * Requires the step's three lists to be non-null; they are sorted in place by start time so
     * the tick loop can walk each list once, in order.
     */
    public final void prepare(WarmUpStep step) {
        this.videos = step.getVideos();
        this.audios = step.getAudios();
        this.subtitles = step.getSubtitles();

        Comparator startTimeComparator = new StartTimeComparator();
        Collections.sort(videos, startTimeComparator);
        Collections.sort(audios, startTimeComparator);
        Collections.sort(subtitles, startTimeComparator);

        setIterators(videos, audios, subtitles);
    }

    /**
     * Used by stop and by the finish message; afterwards start recreates the executor and replays
     * from the beginning.
     */
    public final void reset() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        setIterators(videos, audios, subtitles);

        currentVideo = null;
        currentAudio = null;
        currentSubtitle = null;
        elapsedTime = 0;
        state = 2;
    }

    public final void setIterators(List<WarmUpVideoBean> videos, List<WarmUpAudioBean> audios, List<WarmUpStep.WarmUpSubtitleBean> subtitles) {
        videoIterator = videos.iterator();
        audioIterator = audios.iterator();
        subtitleIterator = subtitles.iterator();
    }

    public interface ProgressListener {
        void onProgress(double progress);
    }

    public interface StateListener {
        void onStart();

        void onFinish();
    }

    public interface ItemListener {
        void onVideoItem(WarmUpVideoBean video);

        void onAudioItem(WarmUpAudioBean audio);

        void onSubtitleItem(WarmUpStep.WarmUpSubtitleBean subtitle);
    }

    /**
     * Orders items by ascending start time compared as BigDecimal values; equal times return 0,
     * and Collections.sort is stable, so ties keep their list order.
     */
    public class StartTimeComparator implements java.util.Comparator<WrapupBase> {
        @Override
        public int compare(WrapupBase lhs, WrapupBase rhs) {
            BigDecimal rhsTime = new BigDecimal(rhs.getStartTime());
            BigDecimal lhsTime = new BigDecimal(lhs.getStartTime());
            return lhsTime.compareTo(rhsTime);
        }
    }

    public class PlaybackTask extends TimerTask {

        @Override
        public void run() {
            if (state != 1) {
                return;
            }

            String log = "Wramup " + "PLAYING  thread==>" + Thread.currentThread().getName();
            elapsedTime += 0.1;

            // Pulls the next video only when none is waiting, then releases it once its start time
            // is below the clock. Because one item is pulled per tick, two videos due together go
            // out on consecutive ticks. Example: startTime 0.25 is not released at 0.2 but is at
            // about 0.3.
            if (currentVideo == null && videoIterator.hasNext()) {
                currentVideo = videoIterator.next();
            }

            WarmUpVideoBean tempVideo = null;
            if (currentVideo != null && currentVideo.getStartTime() < elapsedTime) {
                tempVideo = currentVideo;
                currentVideo = null;
            }

            // Same pull-then-release step as for videos, applied to the audio list.
            if (currentAudio == null && audioIterator.hasNext()) {
                currentAudio = audioIterator.next();
            }

            WarmUpAudioBean tempAudio = null;
            if (currentAudio != null && currentAudio.getStartTime() < elapsedTime) {
                tempAudio = currentAudio;
                currentAudio = null;
            }

            if (currentSubtitle == null && subtitleIterator.hasNext()) {
                currentSubtitle = subtitleIterator.next();
            }

            WarmUpStep.WarmUpSubtitleBean tempSubtitle = null;
            if (currentSubtitle != null && currentSubtitle.getStartTime() < elapsedTime) {
                tempSubtitle = currentSubtitle;
                currentSubtitle = null;
            }

            // Item messages go out only if an item listener is set on this tick; an item released
            // while none is set is not sent later, because its waiting slot was already cleared.
            if (itemListener != null) {
                Message message;

                if (tempVideo != null) {
                    message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = tempVideo;
                    handler.sendMessage(message);
                }

                if (tempAudio != null) {
                    message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = tempAudio;
                    handler.sendMessage(message);
                }

                if (tempSubtitle != null) {
                    message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = tempSubtitle;
                    handler.sendMessage(message);
                }
            }

            double progress;
            if (progressListener != null) {
                // Progress counts from countingBeginTime and is clamped at 0: with
                // countingBeginTime 3, elapsed 2.5 gives 0 and elapsed 4.0 gives 1.0.
                progress = elapsedTime > countingBeginTime ? elapsedTime - countingBeginTime : 0;
                Message message = handler.obtainMessage();
                message.what = 4;
                message.obj = progress;
                handler.sendMessage(message);

            }

            // Past the duration, each tick that still runs posts message 5; the handler's reset
            // sets state to 2 and shuts the executor, which ends these ticks.
            if (elapsedTime > duration) {
                if (stateListener != null) {
                    Message message = handler.obtainMessage();
                    handler.sendEmptyMessage(5);
                }
            }
        }
    }

    /**
     * Turns handler messages into listener calls on the player given to the constructor; codes are
     * 1 video, 2 audio, 3 subtitle, 4 progress, 5 finish.
     */
    public static class PlayerHandler extends WeakHandler<WarmUpPlayer> {

        public PlayerHandler(WarmUpPlayer wrapupPlayer) {
            super(wrapupPlayer);
        }

        @Override
        public void dispatchMessage(Message message, WarmUpPlayer reference) {
            super.dispatchMessage(message, reference);

            switch (message.what) {
                case 1:
                    reference.itemListener.onVideoItem((WarmUpVideoBean) message.obj);
                    break;
                case 2:
                    reference.itemListener.onAudioItem((WarmUpAudioBean) message.obj);
                    break;
                case 3:
                    reference.itemListener.onSubtitleItem((WarmUpStep.WarmUpSubtitleBean) message.obj);
                    break;
                case 4:
                    reference.progressListener.onProgress((Double) message.obj);
                    break;
                case 5:
                    // Reset runs before onFinish, so a listener that calls start from onFinish
                    // gets a rewound player with a fresh executor.
                    reference.reset();
                    reference.stateListener.onFinish();
                    break;
                default:
                    break;
            }
        }
    }
}
