package co.evterix.app.running.component;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a task every period (ms) on the main thread, from start until stop. Each tick's lateness is
 * added up by its source: the main thread running late (uptime) or the device sleeping (real time
 * passing while uptime stands still).
 */
public class CountTimer {

    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_DELAY = 1;
    public static final int SOURCE_SLEEP = 2;

    public static long delayErrorMillis;
    public static long sleepErrorMillis;

    public long lastUptime;
    public long lastRealtime;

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
            long uptime = SystemClock.uptimeMillis();
            long realtime = SystemClock.elapsedRealtime();
            delayErrorMillis += Math.max(0, uptime - lastUptime - period);
            sleepErrorMillis += Math.max(0, (realtime - lastRealtime) - (uptime - lastUptime));
            lastUptime = uptime;
            lastRealtime = realtime;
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
        lastUptime = SystemClock.uptimeMillis();
        lastRealtime = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, period);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    /** The source of most of the ticks' lateness so far: SOURCE_NONE, SOURCE_DELAY or SOURCE_SLEEP. */
    public static int getDominantSource() {
        if (delayErrorMillis == 0 && sleepErrorMillis == 0) {
            return SOURCE_NONE;
        }
        return sleepErrorMillis > delayErrorMillis ? SOURCE_SLEEP : SOURCE_DELAY;
    }
}
