/*
 * Keeps the notification for an ongoing run up to date. updateNotification builds one notification
 * the first time it is called, with a custom layout and a tap target. On each call it writes the
 * duration, distance and pace text into that layout and posts it with id 1001 as the service's
 * foreground notification. removeNotification takes it down, and the static helpers format the
 * values shown.
 */
package app.service.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.util.NotificationChannels;
import app.util.TimeUtils;
import app.running.service.format.UnitFormatter;

import co.evterix.app.record.R;
import co.evterix.app.running.service.ServiceUtils;
import co.evterix.app.util.RxJavaPluginUtils;

/**
 * 运动记录 通知栏管理
 */
public class RunningNotifier {

    public NotificationManager mNotificationManager;

    /**
     * Built once on the first update and reused afterwards, so the tap target picked by the first
     * isInTraining value stays for later calls.
     */
    public Notification mNotification;

    public RunningNotifier(Context ctx) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Seconds become HH:MM:SS with zero padding; 3725 gives 1 h, 125 % 60 → 2 min, 5 s, so
     * "01:02:05". Hours above 99 print in full.
     */
    public static String formatDuration(int duration) {
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        return (hours > 9 ? hours : "0" + hours) + ":"
                + (minutes > 9 ? minutes : "0" + minutes) + ":"
                + (seconds > 9 ? seconds : "0" + seconds);
    }

    /**
     * Both calls use id 1001, so startForeground takes over the posted notification instead of
     * adding a second one.
     */
    public final void showNotification(Service service, Notification notification) {
        mNotificationManager.notify(1001, notification);
        service.startForeground(1001, notification);
    }

    public void removeNotification(Service service) {
        // Passing true also removes the foreground notification; the cancel then clears the copy
        // posted with notify.
        service.stopForeground(true);
        mNotificationManager.cancel(1001);
    }

    public boolean isChannelEnabled() {
        // Always false below Q, and also when the channel does not exist; true only when its
        // importance is at least IMPORTANCE_HIGH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("priradex_running2");
        if (notificationChannel == null) {
            return false;
        }

        return notificationChannel.getImportance() >= NotificationManager.IMPORTANCE_HIGH;
    }

    public static String formatKilometers(int meter) {
        // Meters become kilometers before formatting, e.g. 1500 → 1.5f.
        float km = meter / 1000f;
        return UnitFormatter.formatDistance(km);
    }

    public void updateNotification(Service service, int meter, int duration, int recentPace,
                                   boolean isInTraining) {
        if (mNotification == null) {
            Intent intent = new Intent();
            if (isInTraining) {
                intent.setClassName(service.getPackageName(), "co.evterix.app.aitrain.ui.InTrainingActivity");
            } else {
                intent.setClassName(service.getPackageName(), "co.evterix.app.running.activity.RunningDataActivity");
            }
            // Activities are named by string, so renaming either class is not caught at compile
            // time.
            PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // From O on the channel is created before the builder uses its id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.createChannel(service, "priradex_running2");
                mNotification = new NotificationCompat.Builder(service, "priradex_running2")
                        .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_launcher_min))
                        .setSmallIcon(R.drawable.ic_data_app)
                        .setAutoCancel(false)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setGroup("group1")
                        .setSound(null)
                        .setVibrate(null)
                        .setContentIntent(pendingIntent)
                        .setCustomContentView(new RemoteViews(service.getPackageName(), R.layout.layout_notify_info))
                        .build();
            } else {
                mNotification = new NotificationCompat.Builder(service, "priradex_running2")
                        .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_launcher_min))
                        .setSmallIcon(R.drawable.ic_data_app)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setCustomContentView(new RemoteViews(service.getPackageName(), R.layout.layout_notify_info))
                        .setContentIntent(pendingIntent)
                        .build();
            }
        }

        try {
            // contentView holds the RemoteViews passed to setCustomContentView, so these calls
            // edit the layout in place.
            mNotification.contentView.setTextViewText(R.id.textView1, formatDuration(duration));
            mNotification.contentView.setTextViewText(R.id.textView2, formatKilometers(meter));
            // Below 10 meters the pace is shown as zero. If a setter above throws, this reset is
            // skipped.
            if (meter < 10) {
                recentPace = 0;
            }
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
        }
        try {
            mNotification.contentView.setTextViewText(R.id.textView3, TimeUtils.formatMinuteSecondQuoted(recentPace));
            String message = "notify: 通知打开了吗" + checkNotificationsEnabled(service);
            showNotification(service, mNotification);
        } catch (Exception e) {
            // If posting as foreground throws, the notification is posted on its own and
            // ServiceUtils handles the service.
            mNotificationManager.notify(1001, mNotification);
            RxJavaPluginUtils.handleError(e);
            ServiceUtils.handleForegroundNotSupported(service);
        }
    }

    /**
     * Returns false both when notifications are off and when the check throws.
     */
    public final boolean checkNotificationsEnabled(Context context) {
        boolean isOpened = false;
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            isOpened = manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }
}
