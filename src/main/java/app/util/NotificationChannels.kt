/*
 * Creates and looks up notification channels on API 26 and above through NotificationManager.
 * createChannel registers a channel with vibration and sound turned off and returns it, or returns
 * null below API 26 without touching the system. getChannel reads back a channel that is already
 * registered.
 */
package app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

object NotificationChannels {
    const val MOTION_CHANNEL_ID = "priradex_running2"
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun getChannel(context: Context, channelId: String?): NotificationChannel {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(channelId)
        return channel
    }

    @JvmStatic
    fun createChannel(context: Context, channelId: String?): NotificationChannel? {
        var channel: NotificationChannel? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var channelName: String
            when (channelId) {
                MOTION_CHANNEL_ID -> {
                    channelName = "跑步中数据展示"
                }
            }
            // The display name is always "跑步中数据展示", whatever channelId is passed.
            channel =
                NotificationChannel(channelId, "跑步中数据展示", NotificationManager.IMPORTANCE_DEFAULT)
            // Vibration and sound are turned off before registration, so notifications on this
            // channel arrive silently.
            channel.enableVibration(false)
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }
        return channel
    }
}
