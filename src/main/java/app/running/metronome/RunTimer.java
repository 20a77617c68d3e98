/*
 * Counts run seconds with a CountTimer that starts at construction and runs its task every 1000
 * ms, reporting each second and every fifth second to a RunTimerListener.
 */
package app.running.metronome;

import android.content.Context;

import co.evterix.app.jni.RecordManager;
import co.evterix.app.running.component.CountTimer;

public class RunTimer extends RecordSessionBase {

    public long tickCount = 0;
    public long elapsedSeconds = 0;
    public CountTimer timer;
    public RunTimerListener listener;
    /**
     * Cleared only by stopTimer; once it is false, no more seconds are counted.
     */
    public boolean running = true;

    public RunTimer(Context context, RecordManager recordManager, RunTimerListener timerListener) {
        super(context, recordManager);
        this.listener = timerListener;
        timer = new CountTimer(new Runnable() {
            @Override
            public void run() {
                // After stopTimer, a tick that still arrives stops the timer again and counts
                // nothing.
                if (!running) {
                    if (timer != null) {
                        timer.stop();
                    }
                    return;
                }

                long seconds = ++elapsedSeconds;
                if (listener != null) {
                    listener.onSecondElapsed(elapsedSeconds);
                }
                // 每5秒触发一次
                if (seconds % 5 == 0) {
                    // Example: seconds 5, 10 and 15 give tick counts 1, 2 and 3.
                    tickCount++;
                    if (listener != null) {
                        listener.onIntervalTick(tickCount);
                    }
                }
            }
        }, 1000);

        timer.start();
    }


    public interface RunTimerListener {
        void onSecondElapsed(long seconds);

        void onIntervalTick(long tickCount);
    }

    public void stopTimer() {
        this.timer.stop();
        running = false;
    }
}
