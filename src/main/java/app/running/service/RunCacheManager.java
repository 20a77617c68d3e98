/*
 * Stores the running engine's state and event logs as files under static paths. setPaths must run
 * before saveRecord, readRecord or any log method, since those read recordPath, logPath and
 * backupLogPath directly. backupRecord writes engine snapshots into a lazily created cache
 * directory, naming each by its millisecond timestamp and deleting the oldest once there are more
 * than five. readLatestCacheJson walks these snapshots newest first, and checkCppCache hands the
 * newest parsed one back to the engine when its status is nonzero. Event logs are appended as raw
 * fragments and, when read through getLog or getBackupLog, converted into a JSON array whose first
 * four columns are deltas.
 */
package app.running.service;

import co.evterix.app.jni.RecordManager;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;

import app.running.service.support.DebugLogger;
import app.analytics.IoUtils;
import app.util.AppContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跑步缓存管理
 *
 * 负责管理 C++ 跑步缓存的备份、读取和清理。
 */
public class RunCacheManager {

    /**
     * Paths shared by every caller; they are null until setPaths runs, and the record and log
     * methods use them without checks.
     */
    public static String recordPath;
    public static String logPath;
    public static String backupLogPath;
    /**
     * Absolute cache directory path, set and created by the first getCacheDir call.
     */
    public static String cacheDir;
    /**
     * 设置缓存文件路径
     *
     * @param recordPath 跑步引擎缓存路径
     * @param logsPath   事件日志缓存路径
     */
    public static void setPaths(String recordPath, String logsPath) {
        RunCacheManager.logPath = logsPath;
        // String concatenation appends the digit 2, so "/data/run.log" becomes "/data/run.log2".
        RunCacheManager.backupLogPath = logsPath + 2;
        RunCacheManager.recordPath = recordPath;
    }

    /**
     * 备份 C++ 算法跑步引擎缓存数据
     *
     * @param recordManager C++ 跑步引擎
     */
    public static void backupRecord(RecordManager recordManager) {
        // This local shadows the static cacheDir field.
        File cacheDir = new File(getCacheDir());
        String fileName = getCacheDir() + "/" + System.currentTimeMillis();
        try {
            RunCacheManager.writeFile(fileName, recordManager.getBackupString());
            // 超过5份缓存时删除最旧的一份
            File files[] = cacheDir.listFiles();
            // Names are millisecond timestamps, so ascending string order puts the oldest first
            // while they share a digit count; at most one file is removed per call. If listFiles
            // returns null, the sort throws inside the try and the exception is caught.
            Arrays.sort(files, (File arg0, File arg1) -> arg0.getName().compareTo(arg1.getName()));
            if (files.length > 5) {
                files[0].delete();
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDir() {
        if (cacheDir == null) {
            // Lives under the app's private files directory, which is created on the first call.
            cacheDir = AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/java_running";
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return cacheDir;
    }

    /**
     * 读取文件内容
     *
     * @param path 文件路径
     * @return 文件内容，文件不存在时返回 null
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        StringBuilder content = new StringBuilder();
        // A missing file gives null, while an existing empty file gives an empty string.
        if (file.exists()) {
            FileReader in = new FileReader(file);
            BufferedReader reader = new BufferedReader(in);
            String line = "";
            while ((line = reader.readLine()) != null) {
                content.append(line + "\n");
            }
            if (content.length() > 0) {
                // readLine drops line terminators, so lines are rejoined with a single newline and
                // the final one trimmed: a file "a\r\nb\n" reads back as "a\nb".
                content.deleteCharAt(content.length() - 1);
            }
            IoUtils.close(reader);
            IoUtils.close(in);
            return content.toString();
        }
        return null;
    }

    /**
     * 保存跑步引擎缓存数据到文件
     *
     * @param content 缓存数据内容
     */
    public static void saveRecord(String content) {
        try {
            // Needs setPaths first; write failures are logged here rather than thrown.
            writeFile(recordPath, content);
        } catch (IOException e) {
            DebugLogger.logException(e);
        }
    }

    /**
     * 读取最新的缓存数据
     */
    public static JSONObject readLatestCacheJson() {
        File cacheDir = new File(getCacheDir());
        try {
            File files[] = cacheDir.listFiles();
            // 反序遍历（最新的文件在前）
            Arrays.sort(files, (File arg0, File arg1) -> arg1.getName().compareTo(arg0.getName()));
            for (File file : files) {
                String json = readFile(file.getAbsolutePath());
                if (json != null) {
                    try {
                        return new JSONObject(json);
                    } catch (Exception e) {
                        RxJavaPluginUtils.b(e);
                        AnalyticsManager.devMark("JAVA_CACHE_FILE_ERROR");
                        DebugLogger.log(json);
                    }
                }
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
        return null;
    }

    /**
     * 读取跑步引擎缓存数据
     *
     * @return 缓存数据字符串
     */
    public static String readRecord() {
        try {
            // Null covers both a missing file and a read error.
            return readFile(recordPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除缓存目录下的所有缓存文件
     */
    public static void clearCacheDir() {
        File cacheDir = new File(getCacheDir());
        try {
            File files[] = cacheDir.listFiles();
            // File.delete cannot remove a non-empty directory, so only plain files and empty
            // subdirectories are removed.
            for (File file : files) {
                file.delete();
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    /**
     * 检测缓存异常并上报
     *
     * @param recordManager C++ 跑步引擎
     */
    public static void checkCppCache(RecordManager recordManager) {
        if (recordManager.isPaused())
            return;
        try {
            JSONObject json = readLatestCacheJson();
            if(json == null) { return; }
            // 缓存文件正常
            if (json.optInt("status") == 0) {
                return;
            }
            AnalyticsManager.devMark("CPP_CACHE_FILE_ERROR");
            // 上传错误报告
            RxJavaPluginUtils.b(new Exception("CPP_CACHE_FILE_ERROR"));
            // 将缓存数据写回引擎
            recordManager.setBackup(json.toString());
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    /**
     * 将日志文件转换为 JSON 格式数组
     *
     * 前四列（时间及步数）输出使用增量形式
     */
    public static String convertLogToJson(String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                String content = readFile(file.getAbsolutePath());
                // Content of ten characters or fewer is treated as having no data. Dropping the
                // last character and wrapping the rest in brackets parses only if entries are
                // comma-separated with one trailing separator, so "[1],[2]," becomes "[[1],[2]]".
                if (content != null && content.length() > 10) {
                    String json_data = "[" + content.substring(0, content.length() - 1) + "]";
                    JSONArray data = new JSONArray(json_data);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append('[');
                    long last_second = 0L;
                    int last_total_steps = 0;
                    int last_x_steps = 0;
                    int last_y_steps = 0;
                    for (int i = 0; i < data.length(); ++i) {
                        JSONArray point = data.getJSONArray(i);
                        // The first column is in milliseconds and is converted to whole seconds
                        // before deltas are taken.
                        long second = point.getLong(0) / 1000;
                        int total_steps = point.getInt(1);
                        int x_steps = point.getInt(2);
                        int y_steps = point.getInt(3);
                        int horizontal_distance = point.getInt(4);
                        int vertical_distance = point.getInt(5);
                        int speed = point.getInt(6);
                        stringBuilder.append('[');
                        // The first four columns become differences from the previous row,
                        // starting from zero, so the first row keeps absolute values. Rows (5000
                        // ms, 10 steps) and (8000 ms, 16 steps) come out as 5,10 and then 3,6.
                        stringBuilder.append(second - last_second);
                        stringBuilder.append(',');
                        stringBuilder.append(total_steps - last_total_steps);
                        stringBuilder.append(',');
                        stringBuilder.append(x_steps - last_x_steps);
                        stringBuilder.append(',');
                        stringBuilder.append(y_steps - last_y_steps);
                        stringBuilder.append(',');
                        // Columns five to seven are copied unchanged.
                        stringBuilder.append(horizontal_distance);
                        stringBuilder.append(',');
                        stringBuilder.append(vertical_distance);
                        stringBuilder.append(',');
                        stringBuilder.append(speed);
                        stringBuilder.append(']');
                        stringBuilder.append(',');
                        last_second = second;
                        last_total_steps = total_steps;
                        last_x_steps = x_steps;
                        last_y_steps = y_steps;
                    }
                    // Removes the comma after the last row before closing the array.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append(']');
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
        // An empty string stands for a missing file, too-short content or any parse failure.
        return "";
    }

    /**
     * 写入文件
     *
     * @param path    文件路径
     * @param content 文件内容
     */
    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileWriter out = null;
        try {
            // Opening without append truncates, so each write replaces the whole file. The rethrow
            // passes the IOException to the caller after finally closes the writer.
            out = new FileWriter(file);
            out.write(content);
            out.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            IoUtils.close(out);
        }
    }

    /**
     * 添加一行跑步事件日志
     *
     * @param content 日志内容
     */
    public static void appendLog(String content) {
        File file = new File(logPath);
        FileWriter out = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Append mode adds content exactly as given, with no separator, so entries need the
            // trailing-separator form that convertLogToJson parses.
            out = new FileWriter(file, true);
            out.append(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取跑步事件日志
     *
     * @return 日志内容
     */
    public static String getLog() {
        // Returns the converted delta form, not the raw log text.
        return convertLogToJson(logPath);
    }

    /**
     * 添加一行备份的跑步事件日志
     *
     * @param content 日志内容
     */
    public static void appendBackupLog(String content) {
        // Mirrors appendLog but writes to backupLogPath, which setPaths derives from the log path.
        File file = new File(backupLogPath);
        FileWriter out = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileWriter(file, true);
            out.append(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取备份的跑步事件日志
     *
     * @return 备份日志内容
     */
    public static String getBackupLog() {
        return convertLogToJson(backupLogPath);
    }

    /**
     * 清除跑步事件日志及备份
     */
    public static void clearLog() {
        File file = new File(logPath);
        if (file.exists()) {
            file.delete();
        }
        // Clearing the main log also removes the backup, whereas clearBackupLog alone leaves the
        // main log in place.
        clearBackupLog();
    }

    /**
     * 清除备份的跑步事件日志
     */
    public static void clearBackupLog() {
        File file = new File(backupLogPath);
        if (file.exists()) {
            file.delete();
        }
    }
}
