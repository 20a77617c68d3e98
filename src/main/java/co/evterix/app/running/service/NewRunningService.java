/*
 * Keeps run recording alive as a notification listener service while a run is in progress.
 * onCreate registers screen and phone receivers, subscribes to the event bus, takes a partial wake
 * lock and may add a tiny overlay window. onStartCommand schedules the daemon job and alarm
 * through ServiceUtils and refreshes the notification. Screen broadcasts may open the lock-screen
 * running page, and call state pauses audio and posts an event. If the service is destroyed while
 * RunRecordManager still reports a run, onDestroy records the kill, starts DaemonService, and
 * requests its own restart at once and again two seconds later.
 */
package co.evterix.app.running.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import co.evterix.app.eventbus.IncomingTelegramEvent;
import co.evterix.app.eventbus.RunningUpdateNotifyEvent;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.jni.RecordManager;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.torvador.TorvaDor;

import app.running.service.LocationLogger;
import app.running.service.RunRecordManager;
import app.running.service.RunningManager;
import app.running.service.support.DebugLogger;
import app.base.core.service.audio.AudioController;
import app.service.keepalive.KeepAlivePlayer;
import app.service.keepalive.RunningNotifier;
import app.util.AppContextHolder;
import app.util.DeviceUtils;
import app.util.LogFileManager;
import app.util.PermissionUtils;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的跑步相关service
 */
@RequiresApi(18)
public class NewRunningService extends NotificationListenerService {
    /**
     * Set true at the end of onCreate and false at the end of onDestroy; static, so other code in
     * the process can read it.
     */
    public static boolean running;
    /**
     * Set by onDestroy when the service dies mid-run, so a later onCreate in the same process logs
     * a restart mark; nothing in this class clears it.
     */
    public static boolean killedBySystem; //有过被杀死的情况
    /**
     * Created in onCreate, and again in onStartCommand if still null; onDestroy and
     * updateNotification dereference it without a null check.
     */
    public RunningNotifier notifyHelper;
    /**
     * Taken in onCreate with a 48-hour timeout; onDestroy releases it only when no run is active.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Created only when the run info enables keep-alive music; onDestroy stops it when present.
     */
    public KeepAlivePlayer musicKeeper;
    /**
     * Wall-clock millis of the last screen-off broadcast, reset to 0 on screen-on.
     */
    public long screenOffTime;
    /**
     * Stays null when any early return in showFloatingWindow fires, which turns hideFloatingWindow
     * into a no-op.
     */
    public View floatingView; //悬浮窗


    /**
     * Registered in onCreate for screen on and off, and unregistered in onDestroy on both paths.
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    DebugLogger.log("NewRunningService", "\u5c4f\u5e55\u52a0\u9501\u5e7f\u64ad...");
                    screenOffTime = System.currentTimeMillis();
                    // false tells tryOpenLockScreen that the screen is off; it passes this flag on
                    // to PermissionUtils.isLockScreenDisabled.
                    tryOpenLockScreen(false);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    DebugLogger.log("NewRunningService", "\u5c4f\u5e55\u89e3\u9501\u5e7f\u64ad...");
                    screenOffTime = 0;
                    tryOpenLockScreen(true);
                    break;
            }
        }
    };

    /**
     * Written only by setCallState; tryOpenLockScreen does nothing while it is true.
     */
    public boolean inCall;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Each notification posted by any app restarts this same service, which goes through
        // onStartCommand and re-arms the daemon job and the notification.
        ServiceUtils.startRunningService(this);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Pauses audio through AudioController when it exists, and otherwise passes the same flag to
     * RunningManager.setVoiceEnabled. Every call with true posts IncomingTelegramEvent, so ringing
     * followed by off-hook posts it twice; false posts nothing.
     */
    public final void setCallState(boolean state) {
        this.inCall = state;

        AudioController instance = AudioController.getInstance();
        if (instance != null) {
            instance.setCallPaused(inCall);
        } else {
            RunningManager runningManager = RunningManager.instance;
            if (runningManager != null) {
                runningManager.setVoiceEnabled(inCall);
            }
        }

        if (this.inCall) {
            EventBus.getDefault().post(new IncomingTelegramEvent());
        }
    }

    /**
     * Created at most once per service instance by phoneReceiver; onDestroy unregisters it and
     * sets it back to null.
     */
    private PhoneStateListener callStateListener;

    /**
     * Outgoing calls set the call state at once. The first other phone broadcast registers a single
     * call-state listener, which then reports ringing, off-hook and other states as in a call, and
     * idle as not in a call.
     */
    public BroadcastReceiver phoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            DebugLogger.log("NewRunningService", intent.getAction());
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                setCallState(true);
                DebugLogger.log("NewRunningService", "\u62e8\u6253");
            } else {

                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm == null) {
                        return;
                    }

                    // Registering only once stops listeners from stacking, since every phone-state
                    // broadcast reaches this branch.
                    if (callStateListener != null) {
                        return;
                    }

                    callStateListener = new PhoneStateListener() {

                        @Override
                        public void onCallStateChanged(int state, String incomingNumber) {
                            super.onCallStateChanged(state, incomingNumber);

                            switch (state) {
                                case TelephonyManager.CALL_STATE_IDLE:
                                    setCallState(false);
                                    DebugLogger.log("NewRunningService", "\u6302\u65ad");
                                    break;
                                case TelephonyManager.CALL_STATE_RINGING:
                                    setCallState(true);
                                    DebugLogger.log("NewRunningService", "\u54cd\u94c3");
                                    break;
                                case TelephonyManager.CALL_STATE_OFFHOOK:
                                    setCallState(true);
                                    DebugLogger.log("NewRunningService", "\u63a5\u542c");
                                    break;
                                // States other than idle, ringing and off-hook count as being in a
                                // call.
                                default:
                                    setCallState(true);
                                    break;
                            }
                        }

                    };
                    // From here the listener reports every later call-state change, so phone-state
                    // broadcasts after this one return early.
                    tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                } catch (Exception e) {

                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new empty binder, so clients get no methods through it.
        return new RunningBinder();
    }

    public class RunningBinder extends Binder {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, including restarts from the job, the alarm or a posted notification,
        // re-arms the daemon job and the alarm.
        ServiceUtils.scheduleDaemonJob(this);

        // Guards updateNotification below, which dereferences the helper.
        if (notifyHelper == null) {
            notifyHelper = new RunningNotifier(this);
        }
        updateNotification();

        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        notifyHelper = new RunningNotifier(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);

        IntentFilter filterPhone = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filterPhone.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Outgoing-call broadcasts set the call state directly; phone-state broadcasts register
        // the call-state listener.
        registerReceiver(phoneReceiver, filterPhone);

        EventBus.getDefault().register(this);
        // Taken on every create; onDestroy releases it only on the not-running path.
        acquireWakeLock();

        if (getRunningInfo().isKeepAliveMusic()) {
            musicKeeper = new KeepAlivePlayer(this);
        }

        // Called for its side effect of creating the RunningManager singleton, which setCallState
        // reads through RunningManager.instance.
        RunningManager.getInstance(getApplication());
        running = true;

        // Overlay errors are caught so they cannot abort service creation.
        try {
            showFloatingWindow();
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }

        // The flag lives only as long as the process, so this mark fires only when the service is
        // recreated in the same process after a mid-run destroy.
        if (killedBySystem) {
            AnalyticsManager.devMark("STOP_SERVICE_BY_SYSTEM_RESTART");
        }
    }


    /**
     * 显示悬浮窗
     */
    public final void showFloatingWindow() {
        // Returns early on the listed device makers, below API 23, without overlay permission, or
        // when showFloatingWindow in NotifyParams is 0.
        if (DeviceUtils.isHuawei() || DeviceUtils.isXiaomi() || DeviceUtils.isMiui()) {
            return;
        }


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        if (!Settings.canDrawOverlays(this)) {
            return;
        }

        if (NotifyParams.getInstance().getFinalParams2().showFloatingWindow == 0) {
            return;
        }

        final WindowManager wm = (android.view.WindowManager) getSystemService(
                android.content.Context.WINDOW_SERVICE);

        if (wm == null) {
            return;
        }

        TextView ctView = new TextView(getApplicationContext());

        ctView.setText(" ");
        //(1)使用最简单的方法LayoutParams 会使用默认参数  
        //(2)这里也可以自己设置参数  
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // API 26 and later need TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            p.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            p.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        p.format = PixelFormat.RGBA_8888;

        // A 20 by 3 pixel view holding one space, with offsets of half the screen size, e.g. x 540
        // and y 1170 on a 1080 by 2340 screen; FLAG_NOT_FOCUSABLE keeps it from taking key input.
        p.width = 20;
        p.height = 3;

        int widthPixels = ScreenUtils.getScreenWidth(this);
        int heightPixels = ScreenUtils.getScreenHeight(this);
        p.x = widthPixels / 2;
        p.y = heightPixels / 2;
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wm.addView(ctView, p);
        // Kept so hideFloatingWindow can remove it.
        floatingView = ctView;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        DebugLogger.log("\u88ab\u89e3\u7ed1");
        return super.onUnbind(intent);
    }

    /**
     * Opens the running page with need_lock=true through TorvaDor only when there is no call,
     * PermissionUtils does not report the lock screen disabled, a run is active and the run info
     * enables the page. Launch errors are caught.
     */
    public final void tryOpenLockScreen(boolean screenIsOn) {

        if (inCall) {
            return;
        }

        if (PermissionUtils.isLockScreenDisabled(screenIsOn)) {
            return;
        }

        if (getStateManager().isRunning() && getRunningInfo().isOpenLockScreen()) {
            try {
                TorvaDor.getInstance().startActivity(this, "priradex://running_data?need_lock=true");
            } catch (Exception e) {
                RxJavaPluginUtils.b(e);
            }
        }

    }

    @Override
    public void onDestroy() {

        // With no run active, the notification, daemon job, alarm and wake lock are all torn down.
        if (!getStateManager().isRunning()) {
            notifyHelper.removeNotification(this);
            ServiceUtils.cancelDaemon(this);

            releaseWakeLock();
        } else {
            //跑步中被销毁，尝试重新启动服务
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, DaemonService.class));
                } else {
                    startService(new Intent(this, DaemonService.class));
                }

            } catch (Exception e) {
                RxJavaPluginUtils.b(e);
            }

            killedBySystem = true;
            AnalyticsManager.devMark("STOP_SERVICE_BY_SYSTEM");
            // Stores the run's elapsed seconds at the time of the kill in the run info.
            getRunningInfo().setKillBySystemSecond(getStateManager().getSecond());

            getStateManager().stop2();
            LocationLogger.flushLogs();
            // The restart is requested twice: now from this service, then after two seconds from
            // the app context on a plain thread, so onDestroy does not block on the sleep.
            ServiceUtils.startRunningService(this);
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AnalyticsManager.devMark("TRY_TO_START_SERVICE");
                ServiceUtils.startRunningService(AppContextHolder.getContext());
            }).start();

            RxJavaPluginUtils.b(new Exception("\u88ab\u6740\u6b7b,\u81ea\u5df1\u590d\u6d3b"));

            LocationLogger.getAnalyticsBuilder().buildTrackV2("RUNNING_SERVICE_RESTART");
        }

        // Both receivers are unregistered on either path, matching their registration in onCreate.
        unregisterReceiver(screenReceiver);
        unregisterReceiver(phoneReceiver);
        // Stops call-state callbacks so the listener no longer calls setCallState on this
        // destroyed instance.
        if (callStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            }
            callStateListener = null;
        }
        DebugLogger.log("NewRunningService", "onDestroy");
        LogFileManager.getInstance().flush();
        EventBus.getDefault().unregister(this);

        if (musicKeeper != null) {
            musicKeeper.stop();
        }
        // Runs on both paths; on the not-running path it repeats the removal done earlier.
        notifyHelper.removeNotification(this);
        super.onDestroy();

        running = false;
        hideFloatingWindow();
    }

    /**
     * Removes the overlay only if it was added; floatingView is not cleared afterwards.
     */
    public final void hideFloatingWindow() {
        if (floatingView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        if (!Settings.canDrawOverlays(this)) {
            return;
        }
        WindowManager wm = (android.view.WindowManager) getSystemService(
                android.content.Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }

        wm.removeView(floatingView);
    }

    /**
     * Both accessors look up RunRecordManager on each call rather than caching it.
     */
    public RecordManager.Info getRunningInfo() {
        return getStateManager().getInfo();
    }

    public RunRecordManager getStateManager() {
        return RunRecordManager.getInstance(this);
    }

    /**
     * 更新通知栏
     */
    public final void updateNotification() {
        // Passes distance, elapsed seconds, current pace and the training flag from
        // RunRecordManager.
        notifyHelper.updateNotification(this, getStateManager().getMeter(),
                getStateManager().getSecond(), getStateManager().getCurrentPace(), getStateManager().getInfo().isTrain());
    }


    /**
     * Runs on an EventBus background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRunningUpdateNotifyEvent(RunningUpdateNotifyEvent event) {
        // With the channel disabled, each event updates the notification; otherwise only ticks
        // that are multiples of 12 update it, e.g. 12 and 24 do while 13 through 23 do not.
        if (!notifyHelper.isChannelEnabled()) {
            updateNotification();
        } else {
            //降低通知更新频率，每12次更新一次

            long on5sTimer = event.on5sTimer;
            if (on5sTimer % 12 == 0) {
                updateNotification();
            }
        }
    }

    public final void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return;
            }

            // A partial lock keeps the CPU running with the screen off.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "RunWakelockTag:run");
            // 172800000 ms is 48 hours, so the lock expires on its own even if it is never
            // released.
            wakeLock.acquire(172800000L); //2天

        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    public final void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                // Without reference counting, a single release frees the lock however many times
                // it was acquired.
                wakeLock.setReferenceCounted(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // API 21 and later release with RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY; errors are
                    // caught.
                    wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                } else {
                    wakeLock.release();
                }
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }
}
