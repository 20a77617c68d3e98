package co.evterix.app.running.component;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task every period (ms) on the main thread, from start until stop.
 */
public class CountTimer {

    public final Runnable task;
    public final long period;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            handler.postDelayed(this, period);
            task.run();
        }
    };

    public CountTimer(Runnable task, long period) {
        this.task = task;
        this.period = period;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(tick, period);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}
