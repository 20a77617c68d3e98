// Stand-in for RongCloud IMKit's notification manager: keeps the quiet hours the app saves (start
// "HH:mm:ss", or "-1" for none, and their length in minutes).
package io.rong.imkit.notification;

import android.content.Context;

public class MessageNotificationManager {

    private static final MessageNotificationManager instance = new MessageNotificationManager();

    private String startTime = "-1";
    private int spanMinutes = -1;

    public static MessageNotificationManager getInstance() {
        return instance;
    }

    public synchronized void saveNotificationQuietHours(Context context, String startTime, int spanMinutes) {
        this.startTime = startTime;
        this.spanMinutes = spanMinutes;
    }

    public synchronized String getQuietHoursStartTime() {
        return startTime;
    }

    public synchronized int getQuietHoursSpanMinutes() {
        return spanMinutes;
    }
}
