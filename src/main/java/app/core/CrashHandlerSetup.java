/*
 * Installs crash handling and file logging at startup. Every build gets an uncaught-exception
 * handler that reports the crash, kills the process for a main-thread crash in release builds, and
 * otherwise passes the crash to the previous handler. Every build also sends logs to a file. Debug
 * builds additionally get an RxJava error hook that can open an error screen, unwraps wrapped
 * errors, rebuilds the databases on a missing column and logs each error. They also get a plugin
 * handler that reports SQLite errors.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import co.evterix.app.activity.tools.ExceptionActivity;
import co.evterix.app.exception.MyException;
import co.evterix.app.running.service.ServiceUtils;
import co.evterix.app.util.RxJavaPluginUtils;

import app.http.client.StorageManager;
import app.running.service.support.DebugLogger;
import app.util.BuildConfigReader;
import app.util.FileUtils;
import app.util.LogFileManager;
import app.util.Logger;

import rx.functions.Action1;

import java.io.File;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

public class CrashHandlerSetup {

    public static void installHandlers(final Context context, boolean isDebugModel) {
        // Captured before it is replaced so the new handler can pass crashes on to it; it may be
        // null.
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            RxJavaPluginUtils.reportCrash(ex);

            // 将原生的crash抛出去，仅仅在Release模式下
            if (!isDebugModel) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    // After this kill the previous handler below never runs, so release
                    // main-thread crashes reach it only through reportCrash.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            if (oldHandler != null) {
                oldHandler.uncaughtException(thread, ex);
            }

        });

        // Logging is set up in every build, before the debug-only return below.
        initLogging(context);

        if (!isDebugModel) {
            return;
        }
        // setOnError replaces any hook set earlier instead of adding to it.
        RxJavaHooks.setOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable ex) {
                // The error screen needs the passed flag, the build config and a CrashException
                // all at once.
                if (BuildConfigReader.isDebugMode() && ex instanceof RxJavaPluginUtils.CrashException) {
                    Intent intent = new Intent(context, ExceptionActivity.class);
                    intent.putExtra(Throwable.class.getSimpleName(), ex);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                // 不处理的异常错误
                if (ex instanceof MyException) {
                    return;
                }

                boolean isCrash = ex instanceof RxJavaPluginUtils.CrashException;

                // 取出被包装的原始异常
                if ((ex.getClass().equals(RuntimeException.class) || ex.getClass().equals(RxJavaPluginUtils.CrashException.class)) && ex.getCause() != null) {
                    ex = ex.getCause();
                }

                // Matched by simple name, so any class with that name triggers the foreground
                // handling.
                if (ex.getClass().getSimpleName().equals("RemoteServiceException")) {
                    ServiceUtils.handleForegroundNotSupported(context);
                }

                // On a message starting with "no such column:", the databases are dropped and then
                // configured again for the current user.
                if (ex instanceof SQLiteException && ex.getMessage() != null && ex.getMessage().startsWith("no such column:")) {
                    AppInitializer.resetDatabases();
                    AppInitializer.initUserDatabase();
                    Logger.log("清空数据库");
                }

                Logger.log(isCrash ? "出现崩溃" : "出现错误", ex);
                LogFileManager.getInstance().flush();
            }
        });
        try {
            // RxJavaPlugins throws IllegalStateException if an error handler is already
            // registered; that failure is reported and installation still completes.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    if (e instanceof SQLiteException) {
                        RxJavaPluginUtils.reportError(e);
                    }
                    // The default handleError is empty, so errors that are not SQLite errors have
                    // no effect here.
                    super.handleError(e);
                }
            });
        } catch (Exception e) {
            RxJavaPluginUtils.reportError(e);
        }
    }

    public static void install(Context context,boolean isDebugModel) {
        installHandlers(context, isDebugModel);
    }

    public static void initLogging(Context context) {
        // The log file is log/log.txt under the storage root, with a 2 MB size limit passed to
        // LogFileManager.
        String path = StorageManager.getInstance().getRootDir().child("log").resolvePath("log.txt");
        LogFileManager.init(path, 2 * 1024 * 1024);

        // Only the alpha channel turns on debug-level logging.
        if (RunnerApplication.getAppConfig().getChannel().equals("alpha")) {
            Logger.enableDebug();
        } else {
            Logger.disableDebug();
        }

        // Logger output and DebugLogger output go to the same file through these two listeners.
        Logger.addListener(new Logger.Listener() {
            @Override
            public void onLog(int level, String tag, String message, Throwable throwable, StackTraceElement filename) {
                LogFileManager.getInstance().write(level, tag, message, throwable, filename);

                if (tag != null && message != null) {
                    message.length();
                }
            }
        }, 10);

        // debug接口输出同样处理
        DebugLogger.addListener(new DebugLogger.Listener() {
            @Override
            public void onLog(int level, String tag, String message, Throwable throwable, StackTraceElement filename) {
                LogFileManager.getInstance().write(level, tag, message, throwable, filename);

                if (tag != null && message != null) {
                    message.length();
                }
            }
        }, 10);

        // 删除外部的log
        String oldPath = context.getExternalFilesDir("") + "/example-app/log/log.txt";
        File f = new File(oldPath);
        if (f.exists() && !oldPath.equals(path)) {
            LogFileManager.getInstance().write(FileUtils.readTextFile(oldPath));
            f.delete();

            Logger.log("转移内部日志");
        }
    }
}
