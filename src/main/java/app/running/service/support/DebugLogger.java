/*
 * Each log call ends in dispatch, which writes to logcat and then hands the same line, with the
 * first stack frame outside this class, to each listener. Listeners and their priorities live in
 * two parallel static lists kept sorted highest priority first. Both lists change only under the
 * class lock, and dispatch walks a copy, so a listener can be added while a line is being
 * delivered.
 */
package app.running.service.support;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug log of the running service: each line goes to logcat and to the listeners added with
 * addListener (the file log), called in priority order.
 */
public class DebugLogger {
    public static final String TAG = "DebugLogger";

    public interface Listener {
        void onLog(int level, String tag, String message, Throwable throwable, StackTraceElement filename);
    }

    public static final List<Listener> listeners = new ArrayList<>();
    public static final List<Integer> priorities = new ArrayList<>();

    public static synchronized void addListener(Listener listener, int priority) {
        int index = 0;
        // Entries with a priority at least as high are skipped, so equal priorities keep the order
        // they were added in; e.g. with [5, 3], adding 3 inserts at index 2.
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        // Both lists use the same index, so listeners.get(i) stays paired with priorities.get(i).
        listeners.add(index, listener);
        priorities.add(index, priority);
    }

    /**
     * One argument is the message; with more, the first is the tag and the rest are joined with
     * ", ".
     */
    public static void log(Object... args) {
        // A call with no arguments or a null array logs nothing.
        if (args == null || args.length == 0) {
            return;
        }
        if (args.length == 1) {
            dispatch(Log.DEBUG, TAG, String.valueOf(args[0]), null);
            return;
        }
        // Example: log("Gps", 1, 2) logs "1, 2" under the tag "Gps".
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            if (i > 1) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        dispatch(Log.DEBUG, String.valueOf(args[0]), sb.toString(), null);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        dispatch(Log.ERROR, tag, message, throwable);
    }

    public static void logException(Throwable throwable) {
        dispatch(Log.ERROR, TAG, throwable == null ? null : throwable.getMessage(), throwable);
    }

    public static void dispatch(int level, String tag, String message, Throwable throwable) {
        // Logcat is given "null" for a null message, but listeners still receive the original
        // null.
        Log.println(level, tag, message == null ? "null" : message);
        if (throwable != null) {
            Log.println(level, tag, Log.getStackTraceString(throwable));
        }
        // The new Throwable's stack starts inside this class, and callerOf skips those frames to
        // reach the code that logged.
        StackTraceElement caller = callerOf(new Throwable().getStackTrace());
        List<Listener> copy;
        synchronized (DebugLogger.class) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onLog(level, tag, message, throwable, caller);
        }
    }

    public static StackTraceElement callerOf(StackTraceElement[] trace) {
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(DebugLogger.class.getName())) {
                return element;
            }
        }
        // Null only when every frame belongs to this class.
        return null;
    }
}
