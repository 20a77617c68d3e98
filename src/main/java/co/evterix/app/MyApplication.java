/*
 * Posts a task to the main looper that re-enters Looper.loop() inside try/catch. Any throwable
 * escaping a main-thread message is handed to RxJavaPluginUtils.handleError and the loop restarts,
 * instead of the thread ending. Both startActivity overloads only pass through to super.
 */
package co.evterix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import co.evterix.app.util.RxJavaPluginUtils;

import app.core.BaseApplication;
import app.util.BuildConfigReader;

public class MyApplication extends BaseApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        new Handler(getMainLooper())
                .post(
                        () -> {
                            // Each caught throwable restarts the loop. Only a non-debug build
                            // whose message starts with "Unable to start activity" kills the
                            // process; break then leaves the loop.
                            while (true) {
                                try {
                                    Looper.loop();
                                } catch (Throwable e) {
                                    //必须先捕捉异常后交给 Crash 统计
                                    RxJavaPluginUtils.handleError(e);
                                    /**
                                     * 线上环境
                                     * 解决跳转异常导致的 Crash
                                     */
                                    if (e.getMessage() != null && e.getMessage().startsWith("Unable to start activity") && !BuildConfigReader.isDebugMode()) {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        break;
                                    }
                                }
                            }
                        });
    }

    @Override
    public void startActivity(Intent intent) {
        String log = intent.toString();
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        String log = intent.toString();
        super.startActivity(intent, options);
    }
}
