package com.norrono.ncs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A source of phone notifications for the device. It runs as a service: onInitialize on start,
 * publishUpdate hands a notification to the listener set with setOnPublishListener, which sends it
 * to the device.
 */
public abstract class NotificationExtension extends Service {

    public interface OnPublishListener {
        void onPublish(ExtensionData data);
    }

    public static OnPublishListener sPublishListener;

    public static void setOnPublishListener(OnPublishListener listener) {
        sPublishListener = listener;
    }

    public boolean mInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        onInitialize(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mInitialized) {
            onInitialize(true);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onInitialize(boolean isRestore) {
        mInitialized = true;
    }

    /**
     * Asked to send its data again after failedTimes failed attempts.
     */
    public abstract void onUpdateData(int failedTimes);

    public void publishUpdate(ExtensionData data) {
        OnPublishListener listener = sPublishListener;
        if (listener != null) {
            listener.onPublish(data);
        }
    }
}
