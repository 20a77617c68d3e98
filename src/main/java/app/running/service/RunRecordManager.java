/*
 * Wraps the native recorder as a lazily created singleton that owns the run settings object, Info.
 * The constructor sets up the two backup directories, writes a stride table, initializes the
 * native side, loads Info from RunCacheManager, restores a backup left by an older install and
 * finally checks the cache. persistState saves Info as JSON and backs up the recorder; reset2 does
 * the same on a background task. The static helpers work on samples taken 5 seconds apart:
 * buildSplits turns cumulative distances into 1 km splits and calcSplitPoint and findStartIndex
 * look for the point where the pace changes sharply.
 */
package app.running.service;

import android.content.Context;

import app.core.UserManager;
import app.http.client.CacheProvider;
import app.http.client.StorageManager;
import app.running.service.support.DebugLogger;
import app.util.FileUtils;
import app.running.service.support.TaskExecutor;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.jni.RecordManager;
import co.evterix.app.jni.RecordManagerNativeImpl;
import co.evterix.app.util.RxJavaPluginUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class RunRecordManager extends RecordManagerNativeImpl implements RecordManager {
    /**
     * Created once under the class lock in getInstance and never replaced.
     */
    public static RunRecordManager instance;
    /**
     * Empty until initBackupPaths runs in the constructor.
     */
    public static String backupDir = "";
    public static String backupDirAlt = "";
    /**
     * May be null until loadInfo runs; getInfo loads it on demand.
     */
    public Info info;

    public static RunRecordManager getInstance(Context context) {
        synchronized (RunRecordManager.class) {
            if (instance == null) {
                instance = new RunRecordManager(context);
            }
            return instance;
        }
    }

    public RunRecordManager(Context context) {
        verification(context.getApplicationContext());
        initBackupPaths(context);
        String sampleFile1 = backupDir + "/smart_step.json";
        String sampleFile2 = backupDirAlt + "/smart_step.json";
        List<Integer> userShoe = new ArrayList<>();
        // Guests get 105; others get 60% of their height, with heights under 150 replaced by 175,
        // e.g. 170 gives 102 and 140 gives 105.
        int stride = 105;
        if (!UserManager.isGuest()) {
            int userHeight = UserManager.getUserInfo().getHeight();
            int height = userHeight < 150 ? 175 : userHeight;
            stride = (int) ((double) height * 0.6d);
        }
        // The same stride is repeated 26 times and written as a JSON array to both directories
        // before init is called with them.
        for (int i = 0; i < 26; i++) {
            userShoe.add(stride);
        }
        FileUtils.writeText(sampleFile1, JSON.toJSONString(userShoe));
        FileUtils.writeText(sampleFile2, JSON.toJSONString(userShoe));
        init(backupDir, backupDirAlt);
        loadInfo();
        setLogLevel(0);
        setConfig(NotifyParams.isOpenStaticStopRecord());

        // Migrate the backup file left by an older app version
        File oldBackupFile = new File(context.getFilesDir(), "running_backup1");
        // The old file is deleted right after it is read, so the migration runs only once even if
        // restoring fails.
        if (oldBackupFile.exists()) {
            String oldBackup = FileUtils.readTextFile(oldBackupFile);
            DebugLogger.log("升级APP，删除旧文件", oldBackupFile.delete());
            if (oldBackup != null) {
                try {
                    // Only text longer than 10 characters with a non-zero status is restored;
                    // optInt gives 0 when status is missing, so such a backup is dropped.
                    if (oldBackup.length() > 10) {
                        JSONObject json = new JSONObject(oldBackup);
                        if (json.optInt("status") != 0) {
                            setBackup(oldBackup);
                        }
                    }
                } catch (Exception e) {
                    RxJavaPluginUtils.handleError(e);
                }
            }
            DebugLogger.log("升级APP，迁移数据", oldBackup);
        }

        // The cache check runs last, after the recorder and info have been loaded.
        RunCacheManager.checkCppCache(this);
    }

    /**
     * Both backup directories come from the cache provider's primary and secondary stores, while
     * RunCacheManager's info and raw GPS paths sit only under the primary one.
     */
    public final void initBackupPaths(Context context) {
        CacheProvider cacheProvider = StorageManager.getCacheProvider();

        backupDir = cacheProvider.getPrimary().getPath("running");
        backupDirAlt = cacheProvider.getSecondary().getPath("running");

        DebugLogger.log("RUNNING_BACKUP_DIR1", backupDir);
        DebugLogger.log("RUNNING_BACKUP_DIR2", backupDirAlt);

        RunCacheManager.setPaths(
                cacheProvider.getPrimary().getPath("running_info"),
                cacheProvider.getPrimary().getPath("running_gps_raw")
        );
    }

    /**
     * True for any non-zero status, which includes the status 1 that isRunning reports.
     */
    @Override
    public boolean isPaused() {
        return getStatus() != 0;
    }

    @Override
    public int getMeter2() {
        return info.getGoalMeter();
    }

    @Override
    public int getSecond2() {
        return info.getGoalSecond();
    }

    /**
     * Resets the native recorder and then the backup store.
     */
    @Override
    public void stop2() {
        reset();

        RunCacheManager.clearCacheDir();
    }

    /**
     * Returns the whole Info serialized as JSON, which finishRun in the facade logs.
     */
    @Override
    public String getRunid2() {
        return JSON.toJSONString(getInfo());
    }

    /**
     * Computes a split point only when there is at least one location at index 0; an exception
     * while computing is reported and gives null.
     */
    @Override
    public int[] getHeartRates2() {
        if (getLatLngs(0).length > 0) {
            int[][] latlng = getLatLngsFull();
            double[][] steps = getSteps();

            List<int[]> splits = buildSplits(latlng);
            int[] range1 = null;
            try {
                range1 = calcSplitPoint(splits, steps);

                if (range1 != null) {
                    return range1;
                }
            } catch (Exception e) {
                RxJavaPluginUtils.handleError(e);
            }
        }

        return null;
    }

    /**
     * Persists the run info on a background task.
     */
    @Override
    public void reset2() {
        // The save runs later, so info changes made between this call and the task's run are
        // included.
        TaskExecutor.getInstance().execute(this::persistState);
    }

    @Override
    public boolean isRunning() {
        return getStatus() == 1;
    }

    /**
     * The info is written first, then the recorder backup is made.
     */
    public void persistState() {
        RunCacheManager.saveRecord(JSON.toJSONString(info));
        RunCacheManager.backupRecord(this);
    }

    @Override
    public int judgeAutoPause(int speed) {
        return super.judgeAutoPause(speed);
    }

    @Override
    public void onLocationChanged(int speed, int height, double lng, int accuracy) {
        super.onLocationChanged(speed, height, lng, accuracy);
    }

    @Override
    public void pause(boolean manualPause) {
        super.pause(manualPause);
    }

    @Override
    public void start() {
        RunCacheManager.clearLog();

        // A 32-character hexadecimal id, the random UUID without its dashes.
        getInfo().reset();
        // A random id for this run, without dashes
        start(UUID.randomUUID().toString().replace("-", ""));
    }

    @Override
    public void stop(int signal, int type) {
        super.stop(signal, type);
    }

    @Override
    public Info getInfo() {
        if (info == null) {
            loadInfo();
        }
        return info;
    }

    /**
     * A missing or unparsable record leaves a new, empty Info, so info is never null after this
     * method.
     */
    public final void loadInfo() {
        try {
            String infoStr = RunCacheManager.readRecord();

            if (infoStr != null) {
                info = JSON.parseObject(infoStr, Info.class);
            }
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
        }

        if (info == null) {
            info = new Info();
        }
    }

    /**
     * Walks back from the end of the step samples and returns {index * 5, 0, 1} for the index
     * where the search stops, or null.
     */
    public static int[] findStartIndex(double[][] steps) {
        List<double[]> points = new ArrayList<double[]>();
        List<Double> queue = new ArrayList<Double>();
        double rollingSum = 0;
        double totalSum = 0;
        // More than 50 counted samples aborts the search
        int suspectedCounter = 0;
        // pair[0] feeds the sums and averages, pair[1] only the suspect counter.
        for (int i = 0; i < steps.length; i++) {
            double[] pair = steps[i];

            // Rolling sum over at most the last 24 samples
            queue.add(pair[0]);
            rollingSum += pair[0];
            if (queue.size() > 24) {
                rollingSum -= queue.get(0);
                queue.remove(0);
            }

            // The average is over the samples in the window, so the first sample's rolling value
            // is its own value.
            double rolling = rollingSum / ((double) queue.size());
            // And now in total
            totalSum += pair[0];

            suspectedCounter = getSuspectedCounter(suspectedCounter, pair[1]);

            // Cumulative sum and rolling average up to this sample
            points.add(new double[]{totalSum, rolling});
        }

        if (suspectedCounter > 50) {
            return null;
        }

        int startIndex = 0;
        // The last 12 samples are skipped
        for (int index = (points.size() - 1) - 12; index >= 0; index--) {
            double[] point = points.get(index);
            if (!(point[1] <= 5.0d)) {
                startIndex = index;
                break;
            } else {
                // Compares the mean of the cumulative sum up to this index with the mean of what
                // remains after it.
                double avg = point[0] / ((double) index);
                double totalRemainSum = totalSum - point[0];
                double totalRemainCount = (double) (points.size() - index);
                double avgLast = totalRemainSum / totalRemainCount;
                // When the tail mean is at most 5, a zero tail or a head at least twice the tail
                // keeps walking back; any other case stops here.
                if (!(avgLast > 5.0d)) {
                    if (avgLast == 0.0d || (avg / avgLast >= 2.0d)) {
                        startIndex = index;
                    } else {
                        startIndex = index;
                        Integer.valueOf(index);
                        break;
                    }
                } else {
                    startIndex = index;
                    break;
                }
            }
        }

        // A result needs more than 24 samples after the start, e.g. 100 samples stopping at 60
        // give {300, 0, 1}; with 12 or fewer samples the walk never runs and null is returned.
        if (points.size() - startIndex > 24) {
            return new int[]{startIndex * 5, 0, 1};
        }
        return null;
    }

    /**
     * Counts a sample when its value is at most 0.5, except for values in [0.2, 0.3).
     */
    private static int getSuspectedCounter(int interference, double paceDifferential) {
        // E.g. 0.45 and 0.1 are counted, 0.25 and 0.6 are not.
        if (!(paceDifferential > 0.5d)) {
            if (paceDifferential >= 0.4d) {
                interference++;
            } else if (paceDifferential >= 0.3d) {
                interference++;
            } else if (!(paceDifferential >= 0.2d)) {
                interference++;
            }
        }
        return interference;
    }

    /**
     * Extrapolate splits for 1k, 2k, 3k etc...
     *
     */
    public static List<int[]> buildSplits(int[][] result) {
        List<int[]> splits = new ArrayList<>();

        int kStart = 1 * 1000;
        int previousStamp = 0;
        for (int i = 0; i < result.length; i++) {
            // result[i][2] is read as cumulative meters and sample i sits at i * 5 seconds; each
            // sample checks only the next threshold, so passing several at once records one per
            // later sample.
            if (result[i][2] >= kStart) {
                int timestamp = i * 5;
                // entries look like this:
                // 1000, timeDiff, i (tickCount)

                if (kStart == 1000 * 21) {
                    // At 21 km the next threshold becomes the half marathon distance.
                    splits.add(new int[]{kStart, timestamp - previousStamp, i});
                    previousStamp = timestamp;
                    kStart = 21097;
                } else if (kStart == 21097) {
                    // Half marathon marker
                    splits.add(new int[]{kStart, 500});
                    kStart = 1 * 1000 * 22;
                } else if (kStart == 1000 * 42) {
                    splits.add(new int[]{kStart, timestamp - previousStamp, i});
                    previousStamp = timestamp;
                    kStart = 42195;
                } else if (kStart == 42195) {
                    // Full marathon marker
                    splits.add(new int[]{kStart, 500});
                    // After the full marathon marker the splits continue at 43 km.
                    kStart = 1 * 1000 * 43;
                } else {
                    // Every other 1k
                    splits.add(new int[]{kStart, timestamp - previousStamp, i});
                    kStart += 1000;
                    previousStamp = timestamp;
                }
            }
        }
        return splits;
    }

    /**
     * Finds the best split point
     */
    public static int[] calcSplitPoint(List<int[]> splits, double[][] steps) {
        if (splits.size() == 0) {
            return null;
        }

        int[] range1 = null;
        // The split before the first one that took under 180 seconds
        for (int j = 0; j < splits.size(); j++) {
            if (splits.get(j)[1] < 180) {
                if (j > 0) {
                    range1 = splits.get(j - 1);
                }
                break;
            }
        }

        if (range1 == null) {
            return null;
        }

        double sum = 0;
        List<Double> tmpsum = new ArrayList<Double>();
        // Running sums of steps[m][0]; the head sum includes the value at the split's own sample
        // index.
        for (int m = 0; m < steps.length; m++) {
            sum += steps[m][0];
            tmpsum.add(sum);
        }
        tmpsum.size();

        double headSum = tmpsum.get(range1[2]);
        double headCount = range1[2];
        Double.isNaN(headCount);
        double size = tmpsum.size() - range1[2];
        Double.isNaN(size);
        double avgHead = headSum / headCount;
        double avgTail = (sum - headSum) / size;
        // A head mean more than twice the tail mean returns {seconds, meters} for that split, e.g.
        // {3000, 900, 180} with ratio 2.5 gives {900, 3000}.
        if (avgHead / avgTail > 2.0d) {
            int[] ret = new int[2];
            ret[0] = range1[2] * 5;
            ret[1] = range1[0];
            return ret;
        }
        return null;
    }
}
