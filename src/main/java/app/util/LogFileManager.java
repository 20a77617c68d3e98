package app.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to one file, buffered until flush. When the file passes its size limit it is
 * started again, keeping the previous content as "<name>.1".
 */
public class LogFileManager {

    public static LogFileManager instance;

    public final String path;
    public final long maxSize;
    public final StringBuilder buffer = new StringBuilder();

    public LogFileManager(String path, long maxSize) {
        this.path = path;
        this.maxSize = maxSize;
    }

    public static void init(String path, long maxSize) {
        instance = new LogFileManager(path, maxSize);
    }

    public static LogFileManager getInstance() {
        return instance;
    }

    public static String getLogFilePath() {
        return instance == null ? null : instance.path;
    }

    public void write(int level, String tag, String message, Throwable throwable, StackTraceElement filename) {
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ').append(level).append(' ').append(tag == null ? "" : tag);
        if (filename != null) {
            line.append(" (").append(filename.getFileName()).append(':').append(filename.getLineNumber()).append(')');
        }
        line.append(' ').append(message == null ? "" : message);
        if (throwable != null) {
            line.append('\n').append(Log.getStackTraceString(throwable));
        }
        write(line.toString());
    }

    public void write(String text) {
        synchronized (buffer) {
            buffer.append(text).append('\n');
            if (buffer.length() > 8 * 1024) {
                flush();
            }
        }
    }

    public void flush() {
        synchronized (buffer) {
            if (buffer.length() == 0) {
                return;
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            if (file.length() > maxSize) {
                File old = new File(path + ".1");
                old.delete();
                file.renameTo(old);
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(buffer.toString());
                buffer.setLength(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
