/*
 * Sends each log line to a priority-ordered list of listeners and, while the debug flag is set, to
 * logcat. Every public logging method ends in dispatch, which is given a level (debug, info, error
 * or assert) and passes on the raw tag, the message, the throwable and the calling stack frame.
 * The listener list and its matching priority list are changed together under the listener list's
 * lock.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's log: every line goes to the registered listeners (the log file among them), and to
 * logcat while debug output is on.
 */
public class Logger {

    public static final String TAG = "Logger";

    public static boolean debug = false;

    /**
     * Kept in step with priorities: entry i here belongs to entry i there, with the highest
     * priority first.
     */
    public static final List<Listener> listeners = new ArrayList<>();

    public static final List<Integer> priorities = new ArrayList<>();

    public interface Listener {
        void onLog(int level, String tag, String message, Throwable throwable, StackTraceElement filename);
    }

    public static void enableDebug() {
        debug = true;
    }

    public static void disableDebug() {
        debug = false;
    }

    /**
     * Listeners with a higher priority hear each line first.
     */
    public static void addListener(Listener listener, int priority) {
        synchronized (listeners) {
            int i = 0;
            // Skips every entry whose priority is at least the new one, so equal priorities keep
            // the order they arrived in: with [5, 3], adding 3 stops at index 2 and gives [5, 3,
            // 3].
            while (i < priorities.size() && priorities.get(i) >= priority) {
                i++;
            }
            listeners.add(i, listener);
            priorities.add(i, priority);
        }
    }

    public static void dispatch(int level, String tag, String message, Throwable throwable) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Frame 0 is dispatch and frame 1 is the method that called it, so index 2 is the frame
        // one step further out; it is null when the stack is shorter.
        StackTraceElement caller = trace.length > 2 ? trace[2] : null;
        if (debug) {
            // Only logcat gets a null tag replaced by TAG and the throwable's stack appended;
            // listeners receive the values exactly as passed.
            Log.println(level, tag == null ? TAG : tag, (message == null ? "" : message)
                    + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)));
        }
        List<Listener> copy;
        synchronized (listeners) {
            // Listeners run on a snapshot taken under the lock and are called outside it, so a
            // listener that adds another listener neither blocks nor disturbs the loop.
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onLog(level, tag, message, throwable, caller);
        }
    }

    public static void log(String message) {
        dispatch(Log.DEBUG, TAG, message, null);
    }

    public static void log(Object message) {
        dispatch(Log.DEBUG, TAG, String.valueOf(message), null);
    }

    public static void log(String tag, Object message) {
        dispatch(Log.DEBUG, tag, String.valueOf(message), null);
    }

    public static void log(String tag, String message, Throwable throwable) {
        // A throwable raises the line from debug to error.
        dispatch(throwable == null ? Log.DEBUG : Log.ERROR, tag, message, throwable);
    }

    public static void info(String message) {
        dispatch(Log.INFO, TAG, message, null);
    }

    public static void i(String message) {
        info(message);
    }

    public static void a(String message) {
        dispatch(Log.ASSERT, TAG, message, null);
    }

    public static void a(String tag, String message) {
        dispatch(Log.ASSERT, tag, message, null);
    }

    public static void logData(String tag, String data) {
        dispatch(Log.DEBUG, tag, data, null);
    }

    public static void logTagged(String tag, String message) {
        dispatch(Log.DEBUG, tag, message, null);
    }

    public static void logError(String tag, Throwable throwable) {
        // A null throwable still logs at error level, with a null message.
        dispatch(Log.ERROR, tag, throwable == null ? null : throwable.getMessage(), throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        dispatch(Log.ERROR, tag, message, throwable);
    }

    public static void track(Object event) {
        dispatch(Log.INFO, "track", String.valueOf(event), null);
    }
}
