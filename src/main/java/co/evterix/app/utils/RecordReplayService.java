/*
 * Records the screen as a foreground service. onStartCommand reads the capture size, density,
 * audio choice and screen-capture permission result from the start intent, then posts an ongoing
 * notification and builds a ScreenRecorder. Only when that result is present does it obtain a
 * MediaProjection and start recording. onDestroy stops the recorder and removes the notification.
 * The "target" extra picks which activity a tap on the notification opens.
 */
package co.evterix.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import co.evterix.app.base.R;

import app.util.ScreenRecorder;

public class RecordReplayService extends Service {
    public ScreenRecorder recorder;
    // Get the Media Projection Service
    public MediaProjectionManager projectionManager;

    /**
     * custom Notification
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void showForegroundNotification(String param) {
        // NotificationChannel needs API 26, hence the annotation. The activity is named by class
        // string: "UnityPlayer" selects one, and any other value, null included, gets the replay
        // activity.
        Intent notificationIntent = new Intent();

        if(param != null && param.equals("UnityPlayer")) {
            notificationIntent.setClassName(this.getPackageName(),"com.unity3d.player.PicturePlayActivity");
        } else {
            notificationIntent.setClassName(this.getPackageName(),"co.evterix.app.activity.record.replay.RecordReplayActivity");
        }
        // Flag_activity_new_task用法
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is required because a service is not an activity context.
        // FLAG_UPDATE_CURRENT lets a matching existing PendingIntent take the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String id = "record_replay";
        String name = "动态轨迹录制";
        NotificationChannel mChannel = new NotificationChannel(id, name,NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists adds no second channel, so this can run on
        // every start.
        notificationManager.createNotificationChannel(mChannel);
        Notification notification = new NotificationCompat.Builder(this, id)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_min))
                .setSmallIcon(R.drawable.ic_data_app)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setGroup("group1")
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify(id.hashCode(), notification);
        // Both calls use the hash of the channel id, so each start replaces the same notification
        // instead of adding another.
        startForeground(id.hashCode(), notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recorder.stopRecording(this);
        stopForeground(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These -1 defaults remain when the system restarts the service with a null intent. The
        // recorder is then set up with them but never started, because resultData stays null.
        int code = -1;
        Intent resultData = null;
        int densityDpi = -1;
        int width = -1;
        int height = -1;

        //custom attribute
        String target = null;
        boolean recordAudio = false;

        if (intent != null) {
            code = intent.getIntExtra("code", -1);
            resultData = intent.getParcelableExtra("data");
            densityDpi = intent.getIntExtra("densityDpi", -1);
            width = intent.getIntExtra("width", -1);
            height = intent.getIntExtra("height", -1);

            target = intent.getStringExtra("target");
            recordAudio = intent.getBooleanExtra("recordAudio", false);
        }
        showForegroundNotification(target);
        recorder = new ScreenRecorder();
        recorder.setup(width, height, densityDpi, recordAudio);

        // code and resultData must be the pair returned by the screen-capture permission request.
        // The notification is posted first because recent Android versions require a foreground
        // service before getMediaProjection.
        if (this.projectionManager != null && resultData != null) {
            MediaProjection projection = this.projectionManager.getMediaProjection(
                    code, resultData);
            this.recorder.setProjection(projection);
            this.recorder.startRecording();
        }
        // The base class's return value decides how the system restarts the service after killing
        // it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
