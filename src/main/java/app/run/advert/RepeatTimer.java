/*
 * Calls a callback at a fixed interval by posting a delayed message to itself. Nothing runs until
 * scheduleNext is first called. After each callback the next tick is scheduled, but only while a
 * callback is set.
 */
package app.run.advert;

import android.os.Handler;
import android.os.Message;

/**
 * 按固定间隔重复回调
 */
public class RepeatTimer extends Handler {
    public boolean running = true;
    public long delayMillis;
    private static final int WHAT_HEARTBEAT = 553224;
    public TickCallback callback;

    public RepeatTimer(TickCallback callback, long delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    public void scheduleNext() {
        sendEmptyMessageDelayed(WHAT_HEARTBEAT, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages with other codes are ignored and do not reschedule.
        if (WHAT_HEARTBEAT != msg.what) {
            return;
        }

        if (callback != null) {
            callback.callBack();
            // Rescheduling happens after the callback returns, so the intervals are measured
            // between callback ends.
            scheduleNext();
        }
    }

    public interface TickCallback {

        void callBack();
    }
}
