package co.evterix.app.running.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.running.service.RunRecordManager;
import app.util.NotificationChannels;

/**
 * Started when the system destroyed the running service during a run: restarts the running
 * service if a run is still in progress, then stops itself. On Android 8+ it is started as a
 * foreground service, so it shows the run's notification channel while it works.
 */
public class DaemonService extends Service {

    public static final int NOTIFICATION_ID = 0x2A02;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.INSTANCE.createChannel(this, NotificationChannels.MOTION_CHANNEL_ID);
            startForeground(NOTIFICATION_ID, new Notification.Builder(this, NotificationChannels.MOTION_CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .build());
        }
        if (RunRecordManager.getInstance(this).isRunning()) {
            ServiceUtils.startRunningService(this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
