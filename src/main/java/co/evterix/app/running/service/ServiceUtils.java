/*
 * Static helpers that start and stop NewRunningService and keep it alive during a run.
 * scheduleDaemonJob registers job 100 for RunningDaemonJobSchedulerService and sets an alarm
 * broadcast one minute ahead; cancelDaemon removes both and unsubscribes refreshSubscription.
 * handleProcessKilled checks whether a process of this package died during a run, sends the alarm
 * broadcast and restarts the service. For the main process it also adds the seconds since the last
 * saved active time to the run's kill total. updateLastActiveTime saves that time to the Record
 * store at most every 30 seconds.
 */
package co.evterix.app.running.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;

import app.running.service.RunRecordManager;
import app.running.service.support.DebugLogger;
import app.util.FileUtils;
import app.util.KeyValueStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class ServiceUtils {
    /**
     * cancelDaemon unsubscribes it; this class never assigns it.
     */
    public static Subscription refreshSubscription;

    /**
     * In-memory copy of the last saved active time, used to throttle writes.
     */
    public static long lastActiveTime;

    public static class OtherProcessStartException extends Exception {
        public OtherProcessStartException(String message) {
            super(message);
        }
    }

    public static class MainProcessStartException extends Exception {
        public MainProcessStartException() {
        }

    }

    /**
     * On API 26 and later it uses startForegroundService and falls back to startService if that
     * throws; an exception from the fallback reaches the caller.
     */
    public static void startRunningService(Context mContext) { //启动跑步服务
        final Intent intent = new Intent(mContext, NewRunningService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(intent);
            } else {
                mContext.startService(intent);
            }
        } catch (Exception e) {
            mContext.startService(intent);
        }
    }


    public static void scheduleDaemonJob(Context mContext) {
        try {
            // 5.0以上开启JobScheduler轮询进程是否被杀
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Job id 100 is shared with cancelDaemon; scheduling again with the same id
                // replaces the earlier job.
                JobInfo.Builder builder = new JobInfo.Builder(100, new ComponentName(mContext.getPackageName(),
                        RunningDaemonJobSchedulerService.class.getName()));

                // A zero override deadline lets the first scheduled job run as soon as possible.
                builder.setOverrideDeadline(0);

                if (jobScheduler != null) {
                    jobScheduler.schedule(builder.build());
                }

                //轮询周期
                int span = 60000 * 6;

                // span is 360000 ms; period becomes max(30000, 180000) = 180000, and setPeriodic
                // gets max(180000, 360000) = 360000, which is six minutes.
                int period = 30000;
                period = Math.max(period, span / 2);
                builder.setPeriodic(Math.max(period, span));
                // 7.0以上使用系统允许的最小周期
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // This replaces the six-minute period set just above.
                    builder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
                }
                // 设备重启后保留该任务
                builder.setPersisted(true);
                jobScheduler.schedule(builder.build());
            }

            scheduleAlarm(mContext);

        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }


    /**
     * On API 23 and later it sets one exact alarm a minute ahead that may fire in Doze, and an
     * exact one on API 20 to 22; below that it sets a repeating alarm every minute starting now.
     * Request code 0 with FLAG_UPDATE_CURRENT makes each call replace the same pending alarm.
     */
    public static void scheduleAlarm(Context mContext) {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        int requestCode = 0;
        PendingIntent operation = PendingIntent.getBroadcast(mContext, requestCode,
                new Intent("PRIRADEX_ALARM_WAKE_LOCK_MAIN_SERVICE"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        long firstTime = SystemClock.elapsedRealtime();
        if (am != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + (60 * 1000), operation);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + (60 * 1000), operation);
            } else {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, 60 * 1000, operation);
            }
        }
    }


    /**
     * Must use the same action and request code as scheduleAlarm so the PendingIntent matches and
     * cancel finds the alarm.
     */
    public static void cancelAlarm(Context mContext) {
        //取消唤醒alarm
        PendingIntent operation = PendingIntent.getBroadcast(mContext, 0,
                new Intent("PRIRADEX_ALARM_WAKE_LOCK_MAIN_SERVICE"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
    }

    /**
     * One catch covers all three steps, so an exception in an earlier step skips the later ones.
     */
    public static void cancelDaemon(Context mContext) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancel(100);
            }

            //取消轮询后停止 rx
            if (refreshSubscription != null) {
                refreshSubscription.unsubscribe();
            }

            cancelAlarm(mContext);
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }


    /**
     * stopService leads to NewRunningService.onDestroy, which also cancels the daemon, but only
     * when no run is active.
     */
    public static void stopRunningService(Context context) { //停止跑步服务
        context.stopService(new Intent(context, NewRunningService.class));

        cancelDaemon(context);

        DebugLogger.log("ServiceUtils", "\u505c\u6b62\u670d\u52a1");
    }

    /**
     * Returns 0 when nothing has been saved yet.
     */
    public static long getLastActiveTime() {
        return KeyValueStore.getStore("Record").getLong("RecordLastActiveTime", 0L);
    }

    /**
     * Returns true at once for the app's own package name; otherwise it scans running app
     * processes for an exact name match.
     */
    public static boolean isProcessAlive(Context context, String pkl) {
        if (context.getPackageName().equals(pkl)) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo process : processList) {
            if (process.processName.equals(pkl)) {
                return true;
            }
        }

        return false;
    }

    public static void updateLastActiveTime() {
        //每30s一次
        if (Math.abs(System.currentTimeMillis() - lastActiveTime) > 30000) {
            lastActiveTime = System.currentTimeMillis();
            KeyValueStore.getStore("Record").putLong("RecordLastActiveTime", lastActiveTime);
        }
    }

    /**
     * Saves the given date, or today's date as yyyy-MM-dd when it is null, under
     * MainProcessStartKill in the Record preferences.
     */
    public static void recordMainProcessStart(Context mContext, String date) {
        SharedPreferences sp = mContext.getSharedPreferences("Record", Context.MODE_PRIVATE);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (date != null) {
            sp.edit().putString("MainProcessStartKill", date).apply();
        } else {
            sp.edit().putString("MainProcessStartKill", dateStr).apply();
        }
    }

    public static boolean isRunningProcess(Context context, String processName) {
        // Substring match, so the package name and any process name containing it count while a
        // run is active.
        return processName.contains(context.getPackageName()) && RunRecordManager.getInstance(context).isRunning();
    }

    public static void handleProcessKilled(Context context, String processName) {
        try {
            //是否跑步状态
            boolean isRunning = isRunningProcess(context, processName);
            if (!isRunning) {
                return;
            }

            // Sends the alarm's action before the main-process and other-process checks.
            Intent intent1 = new Intent("PRIRADEX_ALARM_WAKE_LOCK_MAIN_SERVICE");
            context.sendBroadcast(intent1);

            if (context.getPackageName().equals(processName)) {
                long lastActiveTime = ServiceUtils.getLastActiveTime();
                // Seconds between the last saved active time and now; e.g. a save 200000 ms ago
                // gives 200, which is over 180 and records the date.
                long survivalTime = Math.abs(lastActiveTime - System.currentTimeMillis()) / 1000;


                {
                    if (survivalTime > 180) {
                        ServiceUtils.recordMainProcessStart(context, null);
                    }

                    RxJavaPluginUtils.b(new MainProcessStartException());

                    RunRecordManager stateManager = RunRecordManager.getInstance(context);
                    // Adds that gap to the run's accumulated kill seconds.
                    stateManager.getInfo().setKillSecond(stateManager.getInfo().getKillSecond() + survivalTime);

                    DebugLogger.log("ServiceUtils", "\u51fa\u73b0\u88ab\u6740\u6b7b\u60c5\u51b5\uff0c\u542f\u52a8\u670d\u52a1"
                            + "ProcessName = " + processName
                            + ",\u88ab\u6740\u6b7b" + survivalTime + "\u79d2\u6740\u6b7b\u524d\u8dd1\u4e86\u591a\u5c11\u5206\u949f" + stateManager.getSecond() / 60);
                    ServiceUtils.startRunningService(context);

                    AnalyticsManager.devMark("RUNNING_SERVICE_KILL", String.valueOf(survivalTime));

                }

            } else if (!isProcessAlive(context, processName)) {
                // For another process, the service is restarted only when that process is missing
                // from the running list.
                DebugLogger.log("ServiceUtils", "\u51fa\u73b0\u88ab\u6740\u6b7b\u60c5\u51b5\uff0c\u542f\u52a8\u670d\u52a1" + "ProcessName = " + processName);
                RxJavaPluginUtils.b(new OtherProcessStartException("\u51fa\u73b0\u88ab\u6740\u6b7b\u60c5\u51b5\uff0c\u542f\u52a8\u670d\u52a1" + "ProcessName = " + processName));
                ServiceUtils.startRunningService(context);
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    public static void handleForegroundNotSupported(Context context) {
        // Writes 1 to a marker file in the app files directory, then starts the service, which
        // falls back to startService if startForegroundService throws.
        String absoluteFilePath = new File(context.getFilesDir(), "NotSupportStartForegroundService2").getAbsolutePath();
        FileUtils.writeText(absoluteFilePath, "1");
        RxJavaPluginUtils.b(new Exception("NotSupportStartForegroundService"));
        AnalyticsManager.devMark("NotSupportStartForegroundService");
        ServiceUtils.startRunningService(context);
    }
}
